package com.syvenor.ui.server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Debian's samba (smbd) for the tests: a guest share "media" on a free loopback port, with its own
 * smb.conf and state under a fresh /tmp folder, run as the current user. stop() ends it.
 */
public final class LocalSamba {
    public final File dir;
    public final File share;
    public final int port;
    public final Process process;

    public LocalSamba() throws IOException, InterruptedException {
        dir = Files.createTempDirectory("netfly-smb").toFile();
        share = new File(dir, "share");
        for (String d : Arrays.asList("private", "lock", "state", "cache", "pid", "ncalrpc", "share")) {
            new File(dir, d).mkdirs();
        }
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String user = System.getProperty("user.name");
        String conf = "[global]\n"
                + "  server role = standalone server\n"
                + "  smb ports = " + port + "\n"
                + "  interfaces = 127.0.0.1\n"
                + "  bind interfaces only = yes\n"
                + "  disable netbios = yes\n"
                + "  private dir = " + dir + "/private\n"
                + "  binddns dir = " + dir + "/private\n"
                + "  lock directory = " + dir + "/lock\n"
                + "  state directory = " + dir + "/state\n"
                + "  cache directory = " + dir + "/cache\n"
                + "  pid directory = " + dir + "/pid\n"
                + "  ncalrpc dir = " + dir + "/ncalrpc\n"
                + "  log file = " + dir + "/log.%m\n"
                + "  passdb backend = tdbsam:" + dir + "/private/passdb.tdb\n"
                // Unknown users come in as the guest, who is the user running smbd.
                + "  map to guest = Bad User\n"
                + "  guest account = " + user + "\n"
                + "  load printers = no\n"
                + "  printing = bsd\n"
                + "  printcap name = /dev/null\n"
                + "  disable spoolss = yes\n"
                + "[media]\n"
                + "  path = " + share + "\n"
                + "  guest ok = yes\n"
                + "  read only = yes\n";
        File confFile = new File(dir, "smb.conf");
        Files.write(confFile.toPath(), conf.getBytes(StandardCharsets.UTF_8));
        String smbd = new File("/usr/sbin/smbd").exists() ? "/usr/sbin/smbd" : "smbd";
        // Its own process group: on the way out smbd signals its whole group.
        process = new ProcessBuilder(smbd, "--foreground", "--debug-stdout", "-d", "1", "-s", confFile.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 500);
                return;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    stop();
                    throw new IOException("smbd did not start: " + new String(Files.readAllBytes(new File(dir, "smbd.out").toPath())));
                }
                Thread.sleep(100);
            }
        }
    }

    /** Writes a file (a few bytes) at a path in the share, folders created. */
    public void file(String path) throws IOException {
        File f = new File(share, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "not really a video".getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        // smbd's workers are its children: end them with it.
        process.descendants().forEach(ProcessHandle::destroy);
        process.destroy();
    }
}
