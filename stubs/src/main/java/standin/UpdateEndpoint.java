// Stand-in for the Spigot update endpoint (no machine here reaches it): https requests to
// api.spigotmc.org are answered with the latest version given at start as -Dlatest.version; with
// none given, or for any other https host, the site is unreachable. No request leaves this machine.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

final class UpdateEndpoint extends HttpURLConnection {
    private static boolean installed;

    private UpdateEndpoint(URL url) {
        super(url);
    }

    /** Routes https through this stand-in, once for the JVM. */
    static synchronized void install() {
        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new UpdateEndpoint(url);
                }
            });
            installed = true;
        }
    }

    @Override
    public void connect() throws IOException {
        if (!url.getHost().equals("api.spigotmc.org") || System.getProperty("latest.version") == null) {
            throw new UnknownHostException(url.getHost());
        }
        connected = true;
        responseCode = HTTP_OK;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();
        // Every path gets the same version here, unlike Spigot, whose answer depends on the
        // resource asked for.
        return new ByteArrayInputStream(System.getProperty("latest.version").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean usingProxy() {
        return false;
    }
}
