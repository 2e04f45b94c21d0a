package type.uc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A class loader for the class files of one directory. A new one is made for
 * each run, so a recompiled class is the one that runs.
 */
public class TermCL extends ClassLoader {
   private final String dir;

   public TermCL(String dir) {
      super(TermCL.class.getClassLoader());
      this.dir = dir;
   }

   protected Class<?> findClass(String name) throws ClassNotFoundException {
      File file = new File(dir, name.replace('.', File.separatorChar) + ".class");
      try {
	 byte[] bytes = Files.readAllBytes(file.toPath());
	 return defineClass(name, bytes, 0, bytes.length);
      } catch (IOException e) {
	 throw new ClassNotFoundException(name, e);
      }
   }
}
