package type.lang;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * Writes a text file line by line. A relative name is opened in IO.workingDir when it is set.
 */
public class UniWriter {

    private PrintWriter out;

    public UniWriter(String path) {
        File file = new File(path);
        if (!file.isAbsolute() && IO.workingDir != null) file = new File(IO.workingDir, path);
        try {
            out = new PrintWriter(new FileWriter(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void println(String text) {
        out.println(text);
    }

    public void close() {
        out.close();
    }
}
