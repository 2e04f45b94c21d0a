package type.lang;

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
        try {
            out = new PrintWriter(new FileWriter(IO.file(path)));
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
