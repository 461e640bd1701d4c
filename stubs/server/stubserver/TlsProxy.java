// Stand-in for the TLS end of the https:// hosts (the feedback host): the proxy that the JVM's https.proxyHost/Port
// point at. It answers CONNECT, speaks TLS with a certificate made for those hosts on first use (keytool, kept in
// target/), and hands each request to the plain StubServer in absolute form, one request a connection. The JVM's
// javax.net.ssl.trustStore names that certificate, so the app's own HTTPS client trusts it.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class TlsProxy {

    static final File STORE = new File("target/stubserver-tls.p12");
    static final String PASSWORD = "stubserver";
    private final ServerSocket serverSocket;
    private final SSLContext context;
    private final int httpPort;

    TlsProxy(int httpPort) throws Exception {
        this.httpPort = httpPort;
        synchronized (String.class) {
            if (!STORE.exists()) {
                STORE.getParentFile().mkdirs();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                        "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=app.service.example",
                        "-ext", "SAN=dns:app.service.example", "-storetype", "PKCS12", "-keystore", STORE.getPath(),
                        "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = serverSocket.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    private void tunnel(Socket client) {
        try (Socket raw = client) {
            String[] connect = head(raw.getInputStream()).split(" ");
            String host = connect[1].replaceAll(":\\d+$", "");
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(raw, host, raw.getPort(), false);
            tls.setUseClientMode(false);
            InputStream in = tls.getInputStream();
            String[] lines = head(in).split("\r\n");
            StringBuilder request = new StringBuilder();
            String[] first = lines[0].split(" ");
            request.append(first[0]).append(" http://").append(host).append(first[1]).append(" HTTP/1.1\r\n");
            int length = 0;
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].toLowerCase().startsWith("content-length:")) length = Integer.parseInt(lines[i].substring(15).trim());
                if (!lines[i].toLowerCase().startsWith("connection:")) request.append(lines[i]).append("\r\n");
            }
            request.append("Connection: close\r\n\r\n");
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) n += Math.max(0, in.read(body, n, length - n));
            try (Socket server = new Socket("127.0.0.1", httpPort)) {
                OutputStream out = server.getOutputStream();
                out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                out.flush();
                InputStream reply = server.getInputStream();
                OutputStream back = tls.getOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = reply.read(buffer)) > 0; ) back.write(buffer, 0, n);
                back.flush();
            }
            tls.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The request line and headers, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) break;
        }
        String text = out.toString("ISO-8859-1");
        return text.substring(0, Math.max(0, text.length() - 4));
    }
}
