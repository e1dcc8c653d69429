/*
 * Uploads files as a multipart/form-data body, with one binary part for each entry of a map from
 * field name to file path, and handles the reply as text through StringRequest. The boundary is
 * fixed for each instance when it is built, so the Content-Type value and the body share it.
 * getBody rebuilds the whole body into one reused in-memory buffer on every call.
 */
package net.jalvovia;

import com.android.volley.AuthFailureError;
import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 上传文件请求
 */
public class MultipartRequest extends StringRequest {

    private Map<String, String> files = null;
    private final String boundary = "time-" + System.currentTimeMillis();
    private final String lineEnd = "\r\n";
    private final String twoHyphens = "--";
    private final String contentTypeHeader = "Content-Type: application/octet-stream" + lineEnd;
    private final String contentDispositionHeader = "Content-Disposition: form-data; name=\"";
    private final String transferEncodingHeader = "Content-Transfer-Encoding: binary" + lineEnd
            + lineEnd;

    /**
     * Reused buffer that holds the assembled body; writeBoundaryLine writes into it directly.
     */
    ByteArrayOutputStream body = new ByteArrayOutputStream();

    /**
     * 创建MultipartRequest
     *
     * @param request  HttpRequest
     * @param files    文件参数
     * @param listener 回调
     */
    public MultipartRequest(HttpRequest request, Map<String, String> files, HttpListener<String> listener) {
        super(request, listener);
        this.files = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    /*
     * 重点:上传文件参数拼装
     * @see com.android.volley.Request#getBody()
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        try {

            final int bufferSize = 4096;

            // Clearing the buffer first keeps a second getBody call from appending another copy of
            // the body.
            body.reset();

            DataOutputStream dos = new DataOutputStream(body);

            // Parts follow the map's iteration order, and an empty map yields only the closing
            // lines.
            Iterator<String> iterator = files.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();

                // Each part opens with "--" plus the boundary and CRLF, then its headers follow.
                writeBoundaryLine();

                File file = new File(files.get(key));

                // 文件参数头部拼装

                dos.writeBytes(contentTypeHeader);
                // writeBytes keeps only the low byte of each char, so the file name is first
                // URL-encoded as UTF-8; "a b.png" becomes "a+b.png".
                dos.writeBytes(contentDispositionHeader + key + "\"; filename=\""
                        + URLEncoder.encode(file.getName(), "UTF-8") + "\"" + lineEnd);
                dos.writeBytes(transferEncodingHeader);

                // 文件参数内容拼装

                FileInputStream fStream = new FileInputStream(file);

                byte[] buffer = new byte[bufferSize];

                int length;

                while ((length = fStream.read(buffer)) != -1) {
                    // File bytes go straight into body and stay in order with the DataOutputStream
                    // writes, because that wrapper does not buffer.
                    body.write(buffer, 0, length);
                }
                fStream.close();

                dos.writeBytes(lineEnd);
            }

            dos.writeBytes(lineEnd);

            // 结束标签拼装

            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // The whole body, including the contents of every file, is held in memory.
            return body.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException is reported as an error instead of yielding a null or partial body.
            throw new AuthFailureError("Failed to build multipart body", e);
        }
    }

    /**
     * 拼装Boundary
     *
     * @throws IOException
     */
    private void writeBoundaryLine() throws IOException {
        //文件参数头部起始
        body.write((twoHyphens + boundary + lineEnd).getBytes());
    }
}
