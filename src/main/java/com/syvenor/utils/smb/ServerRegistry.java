package com.syvenor.utils.smb;

import android.net.Uri;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;
import com.rapid7.client.dcerpc.mssrvs.ServerService;
import com.rapid7.client.dcerpc.mssrvs.dto.NetShareInfo1;
import com.rapid7.client.dcerpc.transport.SMBTransportFactories;
import com.syvenor.bean.MediaServerEntity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.VideoLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fi.iki.elonen.NanoHTTPD;

/**
 * The SMB server the user connected to (smbj; shares listed over the srvsvc pipe with rapid7's
 * dcerpc). Folders are listed as MediaServerEntity items whose id and path are the path from the
 * server root ("share/dir/"). Files are handed to the player and image loader as
 * http://127.0.0.1:port/smb/<path>, served from the share by a small local HTTP server.
 */
public class ServerRegistry {
    public static volatile ServerRegistry instance;

    // Id of the connected server (the same address gives the same id).
    public String serverUuid;
    // Name the user gave the server.
    public String serverName;
    // smb://host[:port]/
    public String serverAddress;
    // Id of this device.
    public String clientDeviceId;
    // User name the session was opened with ("" for a guest).
    public String userId;

    public SMBClient client;
    public Session session;
    public final Map<String, DiskShare> shares = new HashMap<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public FileServer fileServer;

    public interface Listener {
        void onSuccess(MediaServerEntity entity);

        void onError(String message);
    }

    public static ServerRegistry getInstance() {
        if (instance == null) {
            synchronized (ServerRegistry.class) {
                if (instance == null) {
                    instance = new ServerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Opens a session on url (smb://host[:port]/[share/folder/]) and lists its root: the disk
     * shares of the server, or the folder the url names. type is the kind of server (2 SMB, the
     * only kind this registry opens).
     */
    public void connect(String url, String user, String password, String domain, String serverName, int type, Listener listener) {
        executor.execute(() -> {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (host == null || host.isEmpty()) throw new IOException("bad server address " + url);
                close();
                client = new SMBClient();
                Connection connection = uri.getPort() > 0 ? client.connect(host, uri.getPort()) : client.connect(host);
                // No user name: the server's guest account.
                AuthenticationContext auth = user == null || user.isEmpty() ? AuthenticationContext.guest()
                        : new AuthenticationContext(user, (password == null ? "" : password).toCharArray(), domain == null ? "" : domain);
                session = connection.authenticate(auth);
                this.serverName = serverName;
                this.serverAddress = "smb://" + uri.getEncodedAuthority() + "/";
                this.serverUuid = UUID.nameUUIDFromBytes(serverAddress.getBytes(StandardCharsets.UTF_8)).toString();
                this.clientDeviceId = AppConfig.getInstance().getUserId();
                this.userId = user == null ? "" : user;
                String root = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+", "");
                if (!root.isEmpty() && !root.endsWith("/")) root = root + "/";
                listener.onSuccess(root.isEmpty() ? listShares() : list(root));
            } catch (Exception e) {
                VideoLog.logError("smb connect " + url + ": " + e);
                listener.onError(e.getMessage() == null ? e.toString() : e.getMessage());
            }
        });
    }

    public void browse(String id, String folderPath, Listener listener) {
        executor.execute(() -> {
            try {
                listener.onSuccess(list(id));
            } catch (Exception e) {
                VideoLog.logError("smb browse " + folderPath + ": " + e);
                listener.onError(e.getMessage() == null ? e.toString() : e.getMessage());
            }
        });
    }

    /**
     * Lists a folder on the calling thread; null when it can't be read.
     */
    public MediaServerEntity listFolder(String id, String path) {
        try {
            return list(id);
        } catch (Exception e) {
            VideoLog.logError("smb listFolder " + path + ": " + e);
            return null;
        }
    }

    public MediaServerEntity listShares() throws IOException {
        ServerService service = new ServerService(SMBTransportFactories.SRVSVC.getTransport(session));
        List<MediaServerEntity.MediaServerItems> items = new ArrayList<>();
        for (NetShareInfo1 share : service.getShares1()) {
            // Type 0 is a disk share; names ending in "$" are hidden/administrative.
            if (share.getType() != 0 || share.getNetName().endsWith("$")) continue;
            String p = share.getNetName() + "/";
            items.add(new MediaServerEntity.MediaServerItems(p, share.getNetName(), p, "folder", "", null, true));
        }
        return entity("", items);
    }

    /**
     * id: "share/dir/" (from the server root).
     */
    public MediaServerEntity list(String id) throws IOException {
        if (session == null) throw new IOException("not connected");
        String[] parts = split(id);
        DiskShare share = share(parts[0]);
        List<MediaServerEntity.MediaServerItems> items = new ArrayList<>();
        for (FileIdBothDirectoryInformation info : share.list(parts[1].replace('/', '\\'))) {
            String name = info.getFileName();
            if (name.equals(".") || name.equals("..") || name.startsWith(".")) continue;
            long attributes = info.getFileAttributes();
            if ((attributes & FileAttributes.FILE_ATTRIBUTE_HIDDEN.getValue()) != 0) continue;
            boolean folder = (attributes & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0;
            String base = id.endsWith("/") ? id : id + "/";
            if (folder) {
                items.add(new MediaServerEntity.MediaServerItems(base + name + "/", name, base + name + "/", "folder", "", null, true));
            } else {
                String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
                items.add(new MediaServerEntity.MediaServerItems(base + name, name, base + name, typeOf(ext), ext, info.getEndOfFile(), false));
            }
        }
        return entity(id, items);
    }

    public static MediaServerEntity entity(String path, List<MediaServerEntity.MediaServerItems> items) {
        MediaServerEntity entity = new MediaServerEntity();
        entity.setPath(path);
        entity.setItems(items);
        entity.setTotalRecordCount(items.size());
        return entity;
    }

    public static String typeOf(String ext) {
        switch (ext) {
            case "mkv": case "mp4": case "avi": case "mov": case "wmv": case "flv": case "ts": case "m2ts": case "mpg":
            case "mpeg": case "webm": case "m4v": case "rmvb": case "iso": case "wav":
                return "video";
            case "srt": case "ass": case "ssa": case "vtt": case "sub":
                return "subtitle";
            case "jpg": case "jpeg": case "png": case "webp": case "bmp": case "gif":
                return "image";
            default:
                return "other";
        }
    }

    /**
     * {share, path in the share} of "share/dir/file".
     */
    public static String[] split(String id) {
        String p = id.replaceAll("^/+", "");
        int slash = p.indexOf('/');
        return slash < 0 ? new String[]{p, ""} : new String[]{p.substring(0, slash), p.substring(slash + 1).replaceAll("/+$", "")};
    }

    public synchronized DiskShare share(String name) {
        DiskShare share = shares.get(name);
        if (share == null || !share.isConnected()) {
            share = (DiskShare) session.connectShare(name);
            shares.put(name, share);
        }
        return share;
    }

    /**
     * Address the player opens the file at (served from the share by the local file server).
     */
    public String getFileUrl(String fileId) {
        return "http://127.0.0.1:" + fileServer().getListeningPort() + "/smb/" + Uri.encode(fileId, "/");
    }

    /**
     * Address an image loader opens: the file address, with the name telling the type.
     */
    public String getImageUrl(String url, String name) {
        return url + "?name=" + Uri.encode(name);
    }

    public synchronized FileServer fileServer() {
        if (fileServer == null) {
            fileServer = new FileServer();
            try {
                fileServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                VideoLog.logError("smb file server: " + e);
            }
        }
        return fileServer;
    }

    public synchronized void close() {
        shares.clear();
        if (client != null) client.close();
        client = null;
        session = null;
    }

    /**
     * Serves GET /smb/<share/path> with byte ranges, from the open session.
     */
    public class FileServer extends NanoHTTPD {
        public FileServer() {
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession request) {
            String uri = request.getUri();
            if (!uri.startsWith("/smb/") || session == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            try {
                String[] parts = split(uri.substring("/smb/".length()));
                File file = share(parts[0]).openFile(parts[1].replace('/', '\\'), EnumSet.of(AccessMask.GENERIC_READ), null,
                        SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null);
                long length = file.getFileInformation().getStandardInformation().getEndOfFile();
                long start = 0;
                long end = length - 1;
                String range = request.getHeaders().get("range");
                if (range != null && range.startsWith("bytes=")) {
                    String[] r = range.substring(6).split("-", -1);
                    if (!r[0].isEmpty()) start = Long.parseLong(r[0]);
                    if (r.length > 1 && !r[1].isEmpty()) end = Math.min(end, Long.parseLong(r[1]));
                }
                String ext = parts[1].lastIndexOf('.') > 0 ? parts[1].substring(parts[1].lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
                String mime = NanoHTTPD.getMimeTypeForFile("x." + ext);
                Response response = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT, mime,
                        new RangeStream(file, start, end + 1), Math.max(0, end - start + 1));
                response.addHeader("Accept-Ranges", "bytes");
                if (range != null) response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
                return response;
            } catch (Exception e) {
                VideoLog.logError("smb serve " + uri + ": " + e);
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Reads [position, end) of an open share file; closes the file with the stream.
     */
    public static class RangeStream extends InputStream {
        public final File file;
        public long position;
        public final long end;

        public RangeStream(File file, long position, long end) {
            this.file = file;
            this.position = position;
            this.end = end;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            if (position >= end) return -1;
            int n = file.read(buffer, position, offset, (int) Math.min(length, end - position));
            if (n <= 0) return -1;
            position += n;
            return n;
        }

        @Override
        public void close() {
            file.close();
        }
    }
}
