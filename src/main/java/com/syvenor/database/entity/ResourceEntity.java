package com.syvenor.database.entity;

/**
 * One file of a showcase item (video, subtitle or image) and the address it is opened from.
 */
public class ResourceEntity {
    private int id;
    // bytes
    private Long size;
    private int showcaseId;
    private int serverId;
    private String url;
    private String path;
    // "video", "subtitle" or "image"
    private String type;
    private int tmdbId;
    private Integer episodeNumber;
    private Integer seasonNumber;
    // epoch seconds
    private int createdAt;
    private String extension;
    private String name;

    public ResourceEntity(Long size, int showcaseId, int serverId, String url, String path, String type, int tmdbId,
                          Integer episodeNumber, Integer seasonNumber, int createdAt, String extension, String name) {
        this.size = size;
        this.showcaseId = showcaseId;
        this.serverId = serverId;
        this.url = url;
        this.path = path;
        this.type = type;
        this.tmdbId = tmdbId;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.createdAt = createdAt;
        this.extension = extension;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getSize() {
        return size;
    }

    public int getShowcaseId() {
        return showcaseId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getTmdbId() {
        return tmdbId;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public String getExtension() {
        return extension;
    }

    public String getName() {
        return name;
    }
}
