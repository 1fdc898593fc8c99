/*
 * Stand-in server, e-detailing file downloads. LoadPdf and LoadVideos fetch UrlCallExe + FilePath,
 * i.e. "/CrmApp/<FilePath>", for the PDFs and videos of the refresh's lists (data/master.json "pdfs" and
 * "videos"). A listed file is sent from data/files/ (by its file name) with its Content-Length; a path
 * no list names, or a listed file the server does not keep, is 404.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class FileService {

    void register(StandInServer server) {
        server.route("/CrmApp/", request -> {
            String filePath = request.args.get(0);
            File file = new File(new File(server.dataDir(), "files"), filePath.substring(filePath.lastIndexOf('/') + 1));
            if (!listed(server, filePath) || !file.isFile()) {
                return new StandInServer.Reply(404, "text/plain", ("No such file: " + filePath).getBytes(StandardCharsets.UTF_8));
            }
            String type = filePath.endsWith(".pdf") ? "application/pdf" : "video/mp4";
            return new StandInServer.Reply(200, type, Files.readAllBytes(file.toPath()));
        });
    }

    private static boolean listed(StandInServer server, String filePath) {
        JsonObject master = server.data("master").getAsJsonObject();
        for (String list : new String[]{"pdfs", "videos"}) {
            for (JsonElement e : master.getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("FilePath").getAsString().equals(filePath)) {
                    return true;
                }
            }
        }
        return false;
    }
}
