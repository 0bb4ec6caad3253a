import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ContentLoader implements Runnable {

    private MIDlet midlet;
    private String appId;
    private int width;
    private int height;
    private ContentListener listener;

    public ContentLoader(MIDlet midlet, String appId, int width, int height, ContentListener listener) {
        this.midlet = midlet;
        this.appId = appId;
        this.width = width;
        this.height = height;
        this.listener = listener;
        new Thread(this).start();
    }

    /**
     * Asks the content server named by the Content-Server-URL property for the banner of this
     * app and screen size. The answer's body is the banner image and its Target-URL header the
     * URL the banner opens. Without an address, or when the server fails, nothing is handed on.
     */
    public void run() {
        String server = this.midlet.getAppProperty("Content-Server-URL");
        if (server == null) {
            return;
        }
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(server + "?app=" + this.appId
                    + "&width=" + this.width + "&height=" + this.height);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return;
            }
            String targetUrl = connection.getHeaderField("Target-URL");
            in = connection.openInputStream();
            Vector content = new Vector();
            content.addElement(Image.createImage(in));
            content.addElement(targetUrl);
            this.listener.setContent(content);
        } catch (Exception e) {
            System.out.println("Content not loaded: " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
