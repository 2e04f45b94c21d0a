package type.lang;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads a text file line by line. A relative name is opened in IO.workingDir when it is set.
 */
public class UniReader {

    private BufferedReader in;

    public UniReader(String path) {
        try {
            in = new BufferedReader(new FileReader(IO.file(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the next line, or null at the end of the file.
     */
    public String readLine() {
        try {
            return in.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
