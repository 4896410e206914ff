package com.syvenor.database.entity;

/**
 * A saved media source: an SMB folder picked for the scan (type 1), or an IPTV playlist (type 3).
 */
public class ServerEntity {
    private int id;
    // Id of the server the entry came from (one per connected SMB server).
    private String serverUuid;
    // epoch seconds
    private int createdAt;
    private int updatedAt;
    // SMB: folder path on the server; IPTV: the stored playlist file.
    private String path;
    private String serverName;
    // SMB: smb://host/; IPTV: the playlist URL ("" for a file).
    private String serverAddress;
    private String clientDeviceId;
    private String userId;
    // SMB: ServerRegistry item id of the folder.
    private String itemId;
    private int type;

    public ServerEntity(int id, String serverUuid, int createdAt, int updatedAt, String path, String serverName,
                        String serverAddress, String clientDeviceId, String userId, String itemId, int type) {
        this.id = id;
        this.serverUuid = serverUuid;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.path = path;
        this.serverName = serverName;
        this.serverAddress = serverAddress;
        this.clientDeviceId = clientDeviceId;
        this.userId = userId;
        this.itemId = itemId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerUuid() {
        return serverUuid;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPath() {
        return path;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getClientDeviceId() {
        return clientDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }
}
