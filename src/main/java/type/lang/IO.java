package type.lang;

import java.io.File;
import java.util.Locale;

/**
 * Formatting helpers shared by the type packages.
 */
public class IO {

    /**
     * The directory in which UniReader and UniWriter open a relative file name,
     * or null for the directory the program was started in.
     */
    public static String workingDir = null;

    // the file a name stands for: a relative name is taken in workingDir when it is set
    static File file(String path) {
        File file = new File(path);
        return file.isAbsolute() || workingDir == null ? file : new File(workingDir, path);
    }

    /**
     * Returns the value formatted as the format says:
     * ".N" gives a number with N decimals (12.5 with ".2" gives "12.50"),
     * "ZN" or "NZ" fills the value's text with leading zeros to width N
     * (123 with "Z6" gives "000123"); any other format gives the value's text unchanged.
     */
    public static String format(Object value, String format) {
        String text = String.valueOf(value);
        if (format.matches("\\.\\d+")) {
            text = String.format(Locale.ROOT, "%" + format + "f", value);
        } else if (format.matches("Z\\d+|\\d+Z")) {
            int width = Integer.parseInt(format.replace("Z", ""));
            while (text.length() < width) {
                text = "0" + text;
            }
        }
        return text;
    }

    /**
     * Returns n copies of c.
     */
    public static String repeat(int n, char c) {
        return String.valueOf(c).repeat(n);
    }
}
