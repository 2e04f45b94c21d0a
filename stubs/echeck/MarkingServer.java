package echeck;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the eCheck marking server (http://echeck.example/type/ec/ec.cgi),
 * which can't be had here. UniCon reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). Accounts and labs come
 * from a data file (stubs/echeck.txt); the labs recorded as done are kept in memory.
 *
 * Start: java stubs/echeck/MarkingServer.java PORT stubs/echeck.txt
 */
public class MarkingServer {

    static final String VERSION = "B2";

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String[]> labs = new HashMap<>(); // number: deadline, marks
    private final Set<String> done = new HashSet<>();

    public MarkingServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("account")) passwords.put(words[1], words[2]);
            if (words[0].equals("lab")) labs.put(words[1], new String[] {words[2], words[3]});
        }
    }

    /**
     * Answers eCheck's request: the code "1" or "2", then the packet (login and
     * password lengths in two digits each, login, password, version, lab number).
     */
    public synchronized String answer(String request) {
        String code = request.substring(0, 1);
        int l = Integer.parseInt(request.substring(1, 3));
        int p = Integer.parseInt(request.substring(3, 5));
        String login = request.substring(5, 5 + l);
        String password = request.substring(5 + l, 5 + l + p);
        String version = request.substring(5 + l + p, 7 + l + p);
        String lab = request.substring(7 + l + p);
        if (code.equals("2")) {
            done.add(login + " " + lab);
            return "0Lab " + lab + " is recorded as done for " + login + ".";
        }
        String[] info = labs.get(lab);
        char deadline = info == null || !info[1].equals("yes") ? '2'
            : LocalDate.now().isAfter(LocalDate.parse(info[0])) ? '1' : '0';
        return "0" + deadline
            + (done.contains(login + " " + lab) ? '1' : '0')
            + (version.equals(VERSION) ? '0' : '1')
            + (password.equals(passwords.get(login)) ? '0' : '1');
    }

    public static HttpServer start(int port, Path data) throws IOException {
        MarkingServer server = new MarkingServer(data);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/type/ec/ec.cgi", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = (server.answer(body.trim().substring("what=".length())) + "\n")
                .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        HttpServer http = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("eCheck stand-in listening on 127.0.0.1:" + http.getAddress().getPort());
    }
}
