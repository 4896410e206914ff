package com.syvenor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder listing of a media server: the folder's path and the entries in it. ServerRegistry
 * fills it from the share, ScratchUtils builds one per picked folder.
 */
public class MediaServerEntity {
    // Local id of the saved server the listing belongs to (0 until saved).
    private int serverId;
    // Path of the listed folder on the server, e.g. "media/TV/".
    private String path;
    private int totalRecordCount;
    private List<MediaServerItems> items = new ArrayList<>();

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }

    public List<MediaServerItems> getItems() {
        return items;
    }

    public void setItems(List<MediaServerItems> items) {
        this.items = items;
    }

    /**
     * One entry of a folder: a sub-folder or a file.
     */
    public static class MediaServerItems {
        // Id the server knows the entry by (for a share: its path from the server root).
        private String id;
        private String name;
        // Path from the server root; folders end with "/".
        private String path;
        // "folder", "video", "subtitle", "image" or "other".
        private String type;
        // Lower-case file extension without the dot, "" for folders.
        private String extension;
        private Long size;
        private boolean folder;
        // Picked in SmbFilesActivity for the scan.
        private boolean selected;

        public MediaServerItems(String id, String name, String path, String type, String extension, Long size, boolean folder) {
            this.id = id;
            this.name = name;
            this.path = path;
            this.type = type;
            this.extension = extension;
            this.size = size;
            this.folder = folder;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public String getExtension() {
            return extension;
        }

        public Long getSize() {
            return size;
        }

        public boolean isFolder() {
            return folder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
