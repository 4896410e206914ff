package com.syvenor.bean;

/**
 * One media file found by the scan, with the season and episode read from its name (null when
 * the name holds none).
 */
public class ScratchFileEntity {
    private String name;
    private String extension;
    // Server id of the file (ServerRegistry item id).
    private String id;
    private String path;
    // "video", "subtitle" or "image".
    private String type;
    // Address the player or image loader opens.
    private String url;
    private String parentPath;
    private Integer seasonNumber;
    private Integer episodeNumber;
    private Long size;
    private int serverId;

    public ScratchFileEntity(String name, String extension, String id, String path, String type, String url,
                             String parentPath, Integer seasonNumber, Integer episodeNumber, Long size, int serverId) {
        this.name = name;
        this.extension = extension;
        this.id = id;
        this.path = path;
        this.type = type;
        this.url = url;
        this.parentPath = parentPath;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.size = size;
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getParentPath() {
        return parentPath;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Long getSize() {
        return size;
    }

    public int getServerId() {
        return serverId;
    }
}
