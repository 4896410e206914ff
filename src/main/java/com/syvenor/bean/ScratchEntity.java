package com.syvenor.bean;

import java.util.List;

/**
 * One unit of the media scan: the files that share one metadata search.
 */
public class ScratchEntity {
    private int id;
    // Cleaned title the metadata search uses.
    private String name;
    // Parent folder of the files.
    private String path;
    private List<ScratchFileEntity> files;

    public ScratchEntity(int id, String name, String path, List<ScratchFileEntity> files) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.files = files;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<ScratchFileEntity> getFiles() {
        return files;
    }
}
