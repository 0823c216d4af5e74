package weblogic;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Stand-in for WebLogic's weblogic.Deployer. It deploys nothing: it prints the arguments it got
 * (the password masked), checks that something listens at the admin URL and that a given source
 * exists.
 */
public class Deployer {

    private static final int DEFAULT_PORT = 7001;

    public static void mainWithExceptions(String[] args) throws Exception {
        StringBuilder line = new StringBuilder("weblogic.Deployer");
        String adminurl = null;
        String source = null;
        for (int i = 0; i < args.length; i++) {
            boolean password = i > 0 && "-password".equals(args[i - 1]);
            line.append(' ').append(password ? "********" : args[i]);
            if (i + 1 < args.length && "-adminurl".equals(args[i])) {
                adminurl = args[i + 1];
            } else if (i + 1 < args.length && "-source".equals(args[i])) {
                source = args[i + 1];
            }
        }
        System.out.println(line);
        connect(adminurl == null ? "t3://localhost:" + DEFAULT_PORT : adminurl);
        if (source != null && !new File(source).exists()) {
            throw new IOException("Source does not exist: " + source);
        }
    }

    /**
     * Opens and closes a connection to the host and port of a t3, t3s, http or https URL.
     */
    private static void connect(String adminurl) throws Exception {
        URI uri = new URI(adminurl.contains("://") ? adminurl : "t3://" + adminurl);
        String host = uri.getHost() == null ? "localhost" : uri.getHost();
        int port = uri.getPort() == -1 ? DEFAULT_PORT : uri.getPort();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 5000);
        } catch (IOException e) {
            throw new Exception("Unable to connect to URL '" + adminurl + "': " + e.getMessage(), e);
        } finally {
            socket.close();
        }
    }
}
