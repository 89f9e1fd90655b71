/*
 * Serves game data from a local cache directory and downloads a file over HTTP the first time it
 * is requested. When the cached file is missing, open and getFile check for an active connection,
 * fetch the file from baseUrl with its name as a FileName query, check free space and write it
 * into cacheDir. The public fields baseUrl and cacheDir must be set before use.
 * GameConfig.appContext must also be set, which GameConfig.init does.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkDataSource implements DataSource {
    public URL baseUrl;
    public File cacheDir;
    private DownloadListener listener;

    @Override
    public final InputStream open(String name) throws IOException {
        // Throws IOException when the file is not cached and it cannot be downloaded.
        File file = getFile(name);
        return new FileInputStream(file);
    }

    @Override
    public final String resolvePath(String name) {
        return new File(cacheDir, name).getAbsolutePath();
    }

    public final File getFile(String name) throws IOException {
        File cacheDir = this.cacheDir;
        
        // Names may contain subfolders; download creates the missing parent directories before
        // writing.
        File file = new File(cacheDir, name);
        if (!file.exists()) {
            // With no connected network the call fails at once, without trying to connect.
            if (!isNetworkAvailable(GameConfig.appContext)) {
                throw new IOException("无法连接网络");
            }
            
            DownloadListener listener = this.listener;
            download(file, name);
        }
        return file;
    }

    /**
     * Returns false when there is no active network, and also when any exception is thrown while
     * checking.
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) 
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                available = info.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    private void download(File targetFile, String fileName) throws IOException {
        // The URL is built by resolving the relative reference "?FileName=" plus the name against
        // baseUrl.
        URL downloadUrl = new URL(baseUrl, "?FileName=" + fileName);
        HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
        connection.connect();
        
        // Only a 200 response is accepted; any other status throws before the body is read.
        if (connection.getResponseCode() != 200) {
            throw new IOException("下载文件[" + downloadUrl.toString() + "]" + "失败:连服服务器出错!");
        }
        
        int contentLength = 0;
        StatFs stat = new StatFs(cacheDir.getPath());
        // getContentLength returns -1 when the server sends no length, and then the space check
        // always passes.
        contentLength = connection.getContentLength();
        // The cast makes the multiplication use long arithmetic. For example, 1,000,000 blocks of
        // 4096 bytes gives 4,096,000,000, which would overflow an int.
        long availableBlocks = stat.getAvailableBlocks() * (long) stat.getBlockSize();
        if (availableBlocks < contentLength) {
            throw new IOException("剩余空间不足!");
        }

        // The whole body is held in memory first, so the target file is created only after the
        // download has finished.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        byte[] buf = new byte[8192];
        try {
            while (true) {
                int n = in.read(buf);
                if (n == -1) {
                    break;
                }
                baos.write(buf, 0, n);
            }
        } finally {
            in.close();
            connection.disconnect();
        }
        baos.flush();
        baos.close();
        
        // Creates the missing subfolders for nested names such as "ui/btn.png".
        targetFile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(targetFile);
        try {
            out.write(baos.toByteArray());
            out.flush();
        } catch (IOException e) {
            // A partial file would later be served as a valid cached copy.
            out.close();
            targetFile.delete();
            throw e;
        }
        out.close();
        baos.close();
    }
}
