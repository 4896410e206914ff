package com.syvenor.utils;

import com.syvenor.MyApplication;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Small HTTP server on the local network that a phone sends an IPTV playlist to: its page (at the
 * address shown as a QR code) takes a name and playlist URL, or a playlist file. Started by the
 * first getInstance(), stopped by stop().
 */
public class ImportServer extends NanoHTTPD {
    public static volatile ImportServer instance;
    public Listener listener;
    public boolean running;

    public interface Listener {
        // host: the name the sender gave the playlist; data: its URL.
        void onReceiveUrl(String host, String data);

        void onReceiveFile(File file);
    }

    public static ImportServer getInstance() {
        if (instance == null) {
            synchronized (ImportServer.class) {
                if (instance == null) {
                    ImportServer server = new ImportServer();
                    try {
                        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                        server.running = true;
                    } catch (IOException e) {
                        VideoLog.logError("ImportServer start: " + e);
                    }
                    instance = server;
                }
            }
        }
        return instance;
    }

    // Listens on all interfaces, on any free port.
    public ImportServer() {
        super(0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * http://<this device's LAN address>:<port>/, or null when the server is not running.
     */
    public String getAddress() {
        if (!running) return null;
        return "http://" + localAddress() + ":" + getListeningPort() + "/";
    }

    @Override
    public void stop() {
        super.stop();
        running = false;
        synchronized (ImportServer.class) {
            if (instance == this) instance = null;
        }
    }

    public static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            VideoLog.logError("ImportServer address: " + e);
        }
        return "127.0.0.1";
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", PAGE);
        }
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
        }
        Map<String, List<String>> params = session.getParameters();
        Listener l = listener;
        if ("/url".equals(session.getUri())) {
            String name = first(params, "name");
            String url = first(params, "url");
            if (url == null || url.trim().isEmpty()) return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "url required");
            if (l != null) l.onReceiveUrl(name == null || name.trim().isEmpty() ? url.trim() : name.trim(), url.trim());
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "ok");
        }
        if ("/upload".equals(session.getUri()) && files.get("file") != null) {
            try {
                // NanoHTTPD deletes its temporary file after the answer: keep a copy.
                File file = new File(MyApplication.getContext().getCacheDir(), "iptv_" + System.currentTimeMillis() + ".m3u");
                Files.copy(new File(files.get("file")).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (l != null) l.onReceiveFile(file);
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "ok");
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }
        return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
    }

    public static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public static final String PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>IPTV import</title></head><body><h3>Add a playlist URL</h3>"
            + "<form method=\"post\" action=\"/url\"><input name=\"name\" placeholder=\"Name\"><br>"
            + "<input name=\"url\" placeholder=\"http://.../playlist.m3u\"><br><button type=\"submit\">Send</button></form>"
            + "<h3>Or send a playlist file</h3><form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
            + "<input type=\"file\" name=\"file\" accept=\".m3u,.m3u8,.txt\"><br><button type=\"submit\">Upload</button></form>"
            + "</body></html>";
}
