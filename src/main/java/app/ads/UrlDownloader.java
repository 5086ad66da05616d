package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlDownloader {


    /**
     * Returns the whole body, or null on any failure. This includes an error HTTP status, for
     * which getInputStream throws.
     */
    public static byte[] download(String url)
    {
        HttpURLConnection connection = null;
        try
        {
            // Open a connection on the URL
            connection = (HttpURLConnection) new URL(url).openConnection() ;
            connection.addRequestProperty("User-Agent", "Mozilla/5.0");

            connection.connect();

            InputStream input = connection.getInputStream();
            byte[] buffer = new byte[1024];

            int bytesRead = -1;

            // read bytes from input stream and write it to a buffer
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // read returns -1 only at end of stream, and only bytesRead bytes are copied each
            // pass.
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
           out.flush();

            return out.toByteArray();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            // Closes the stream and its socket, whether the read ended or failed.
            if (connection != null) connection.disconnect();
        }
    }

}
