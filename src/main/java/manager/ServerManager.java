package manager;

import com.syvenor.MyApplication;
import com.syvenor.database.DatabaseHelper;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.HttpUtils;
import com.syvenor.utils.VideoLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import xyz.netfly.R;

/**
 * The IPTV servers: M3U playlists imported from a URL or a file. Each is kept as a copy of its
 * playlist (files/iptv/) and a server row of type TYPE_IPTV. Imports run on a worker thread and
 * answer through ParseCallback.
 */
public class ServerManager {
    // ServerEntity type of an IPTV playlist.
    public static final int TYPE_IPTV = 3;
    public static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public static volatile ServerManager instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface ParseCallback {
        void onParseFailed(String error);

        // totalItems: number of channels read.
        void onParseSuccess(int totalItems);
    }

    /**
     * One entry of a playlist.
     */
    public static class Channel {
        public String name;
        public String url;
        public String logo;
        public String group;
    }

    public static ServerManager getInstance() {
        if (instance == null) {
            synchronized (ServerManager.class) {
                if (instance == null) {
                    instance = new ServerManager();
                }
            }
        }
        return instance;
    }

    public List<ServerEntity> getServers() {
        return DatabaseHelper.getInstance().getServers(TYPE_IPTV);
    }

    public void deleteServer(int id) {
        ServerEntity server = DatabaseHelper.getInstance().getServer(id);
        if (server == null) return;
        DatabaseHelper.getInstance().deleteServer(server);
        new File(server.getPath()).delete();
    }

    /**
     * name: what the list shows (the import page's name, or the typed one); url: the playlist.
     */
    public void importFromUrl(String name, String url, ParseCallback callback) {
        executor.execute(() -> {
            try {
                String text = download(url.trim());
                List<Channel> channels = parse(text);
                save(name, url.trim(), text);
                callback.onParseSuccess(channels.size());
            } catch (Exception e) {
                VideoLog.logError("importFromUrl " + url + ": " + e);
                callback.onParseFailed(e.getMessage());
            }
        });
    }

    public void importFromFile(String path, ParseCallback callback) {
        executor.execute(() -> {
            try {
                if (path == null) throw new IOException(MyApplication.getContext().getString(R.string.playlist_unreadable));
                File file = new File(path);
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                List<Channel> channels = parse(text);
                String name = file.getName().replaceAll("\\.[^.]*$", "");
                save(name, "", text);
                callback.onParseSuccess(channels.size());
            } catch (Exception e) {
                VideoLog.logError("importFromFile " + path + ": " + e);
                callback.onParseFailed(e.getMessage());
            }
        });
    }

    /**
     * Fetches every URL playlist again; answers the channel count of all servers, or the first
     * error.
     */
    public void refresh(ParseCallback callback) {
        executor.execute(() -> {
            int total = 0;
            String error = null;
            for (ServerEntity server : getServers()) {
                try {
                    String text;
                    if (server.getServerAddress() == null || server.getServerAddress().isEmpty()) {
                        text = new String(Files.readAllBytes(new File(server.getPath()).toPath()), StandardCharsets.UTF_8);
                    } else {
                        text = download(server.getServerAddress());
                    }
                    total += parse(text).size();
                    Files.write(new File(server.getPath()).toPath(), text.getBytes(StandardCharsets.UTF_8));
                    server.setUpdatedAt((int) (System.currentTimeMillis() / 1000));
                    DatabaseHelper.getInstance().saveServer(server);
                } catch (Exception e) {
                    VideoLog.logError("refresh " + server.getServerName() + ": " + e);
                    if (error == null) error = server.getServerName() + ": " + e.getMessage();
                }
            }
            if (error != null) {
                callback.onParseFailed(error);
            } else {
                callback.onParseSuccess(total);
            }
        });
    }

    public String download(String url) throws IOException {
        try (Response response = HttpUtils.get(url, null, null)) {
            if (response == null || !response.isSuccessful() || response.body() == null) {
                throw new IOException(MyApplication.getContext().getString(R.string.playlist_download_failed));
            }
            return response.body().string();
        }
    }

    public ServerEntity save(String name, String url, String text) throws IOException {
        File dir = new File(MyApplication.getContext().getFilesDir(), "iptv");
        dir.mkdirs();
        String uuid = UUID.randomUUID().toString();
        File file = new File(dir, uuid + ".m3u");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        int now = (int) (System.currentTimeMillis() / 1000);
        ServerEntity server = new ServerEntity(new Random().nextInt(50_000_000), uuid, now, now, file.getAbsolutePath(), name, url,
                AppConfig.getInstance().getUserId(), "", "", TYPE_IPTV);
        return DatabaseHelper.getInstance().saveServer(server);
    }

    /**
     * Reads an extended M3U playlist: "#EXTM3U" first, then "#EXTINF:<duration> attrs,<name>"
     * lines each followed by the stream URL. Anything else, or no channel, is refused.
     */
    public static List<Channel> parse(String text) throws IOException {
        String[] lines = text == null ? new String[0] : text.replace("\uFEFF", "").split("\\r?\\n");
        int i = 0;
        while (i < lines.length && lines[i].trim().isEmpty()) i++;
        if (i >= lines.length || !lines[i].trim().startsWith("#EXTM3U")) {
            throw new IOException(MyApplication.getContext().getString(R.string.playlist_invalid));
        }
        List<Channel> channels = new ArrayList<>();
        Channel pending = null;
        for (i++; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXTINF:")) {
                pending = new Channel();
                int comma = line.indexOf(',');
                pending.name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                Matcher m = ATTRIBUTE.matcher(comma >= 0 ? line.substring(0, comma) : line);
                while (m.find()) {
                    if (m.group(1).equals("tvg-logo")) pending.logo = m.group(2);
                    if (m.group(1).equals("group-title")) pending.group = m.group(2);
                }
            } else if (!line.isEmpty() && !line.startsWith("#") && pending != null) {
                pending.url = line;
                channels.add(pending);
                pending = null;
            }
        }
        if (channels.isEmpty()) throw new IOException(MyApplication.getContext().getString(R.string.playlist_empty));
        return channels;
    }
}
