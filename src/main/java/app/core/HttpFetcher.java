/*
 * Network helpers on top of BaseFetcher: a connectivity check through the system
 * ConnectivityManager, a factory for HttpURLConnections set up for uncached, non-redirecting
 * input, and a reader that drains a connection's response body into a byte array. shouldRetry
 * always returns false for this fetcher.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpFetcher extends BaseFetcher {
   @Override
   public final boolean shouldRetry() {
      return false;
   }

   public final boolean isNetworkConnected() {
      checkInitialized();
      ConnectivityManager connectivityManager = (ConnectivityManager)this.config.context.getSystemService("connectivity");

      NetworkInfo networkInfo;
      try {
         networkInfo = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException e) {
         networkInfo = null;
      }

      boolean connected;
      if (networkInfo != null) {
         connected = networkInfo.isConnected();
      } else {
         connected = false;
      }

      return connected;
   }

   public final HttpURLConnection openConnection(URL url) throws IOException {
      URLConnection connection = url.openConnection();
      if (connection instanceof HttpURLConnection) {
         HttpURLConnection httpConnection = (HttpURLConnection)connection;
         httpConnection.setDefaultUseCaches(false);
         httpConnection.setConnectTimeout(60000);
         httpConnection.setReadTimeout(61000);
         // Redirects are not followed, so a 3xx response reaches the caller unchanged.
         httpConnection.setInstanceFollowRedirects(false);
         httpConnection.setDoInput(true);
         return httpConnection;
      } else {
         // A URL that does not yield an HttpURLConnection, such as a file: URL, is rejected here.
         throw new IOException("Failed to obtain HTTP connection");
      }
   }

   public HttpFetcher(FetcherConfig config) {
      super(config);
   }

   public static byte[] readFully(HttpURLConnection connection) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      InputStream input = connection.getInputStream();

      byte[] buffer;
      try {
         buffer = new byte[1024];

         while (true) {
            int read = input.read(buffer);
            if (read <= 0) {
               // The buffer variable is reused to hold the result, so a 2500-byte body read in
               // chunks of at most 1024 comes back whole.
               buffer = output.toByteArray();
               break;
            }

            output.write(buffer, 0, read);
         }
      } finally {
         input.close();
      }

      return buffer;
   }
}
