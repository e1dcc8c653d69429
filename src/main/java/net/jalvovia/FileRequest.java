/*
 * Saves the whole response body to the given file, then parses the file's absolute path through
 * StringRequest, so the listener's success value is the path rather than the content.
 */
package net.jalvovia;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 下载文件请求
 */
public class FileRequest extends StringRequest {

    private File file;

    public FileRequest(HttpRequest request, File file, HttpListener<String> listener) {
        super(request, listener);
        this.file = file;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // An existing file is overwritten, and a write failure returns ParseError before the
            // listener sees the raw response.
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = response.data;
            out.write(buffer);
            out.close();
        } catch (IOException e) {
            return Response.error(new ParseError());
        }
        byte[] buffer = file.getAbsolutePath().getBytes(Charset.forName("UTF-8"));
        // Status and headers keep their original values, and only the data is swapped for the
        // UTF-8 bytes of the path.
        NetworkResponse netResponse = new NetworkResponse(response.statusCode, buffer, response.headers, response.notModified, response.networkTimeMs);
        return super.parseNetworkResponse(netResponse);
    }
}
