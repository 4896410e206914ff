/*
 * Parses a session status reply through Gson: top-level counters and a timing value, plus a list
 * of nodes, each described by a NodesDTO. Every field is a boxed type, so a key missing from the
 * JSON leaves null rather than 0, and callers must check before unboxing. NodesDTO is static, so
 * Gson can build it without a SessionBean instance.
 */
package com.syvenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionBean {

    /**
     * These counters are Long, so Gson accepts byte counts above 2147483647.
     */
    @SerializedName("buffer_bytes")
    private Long bufferBytes;
    @SerializedName("recv_bytes")
    private Long recvBytes;
    @SerializedName("req_sched_ms")
    private Long reqSchedMs;
    @SerializedName("sent_bytes")
    private Long sentBytes;
    /**
     * Null when the reply has no "nodes" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("nodes")
    private List<NodesDTO> nodes;

    public Long getBufferBytes() {
        return bufferBytes;
    }

    public List<NodesDTO> getNodes() {
        return nodes;
    }

    public Long getRecvBytes() {
        return recvBytes;
    }

    public Long getReqSchedMs() {
        return reqSchedMs;
    }

    public Long getSentBytes() {
        return sentBytes;
    }

    public void setBufferBytes(Long bufferBytes) {
        this.bufferBytes = bufferBytes;
    }

    public void setNodes(List<NodesDTO> nodes) {
        this.nodes = nodes;
    }

    public void setRecvBytes(Long recvBytes) {
        this.recvBytes = recvBytes;
    }

    public void setReqSchedMs(Long reqSchedMs) {
        this.reqSchedMs = reqSchedMs;
    }

    public void setSentBytes(Long sentBytes) {
        this.sentBytes = sentBytes;
    }

    public static class NodesDTO {

        /**
         * Stored as a Double, so fractional values such as 1.5 in the JSON are kept.
         */
        @SerializedName("age_sec")
        private Double ageSec;
        /**
         * These per-node values are Integer. If the JSON holds a number above 2147483647 or a
         * fractional value here, Gson throws JsonSyntaxException.
         */
        @SerializedName("cur_speed_bitps")
        private Integer curSpeedBitps;
        @SerializedName("node_id")
        private String nodeId;
        @SerializedName("protocol")
        private String protocol;
        @SerializedName("status")
        private String status;
        @SerializedName("total_speed_bitps")
        private Integer totalSpeedBitps;
        @SerializedName("connect_ms")
        private Integer connectMs;
        /**
         * This uses the same JSON key name as the session-level counter, but it is parsed into an
         * Integer here, so the range limit of the Integer fields above applies.
         */
        @SerializedName("recv_bytes")
        private Integer recvBytes;
        /**
         * status, protocol and type are free text from the reply; nothing here restricts them to
         * known values.
         */
        @SerializedName("type")
        private String type;

        public Double getAgeSec() {
            return ageSec;
        }

        public Integer getConnectMs() {
            return connectMs;
        }

        public Integer getCurSpeedBitps() {
            return curSpeedBitps;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getProtocol() {
            return protocol;
        }

        public Integer getRecvBytes() {
            return recvBytes;
        }

        public String getStatus() {
            return status;
        }

        public Integer getTotalSpeedBitps() {
            return totalSpeedBitps;
        }

        public String getType() {
            return type;
        }

        public void setAgeSec(Double ageSec) {
            this.ageSec = ageSec;
        }

        public void setConnectMs(Integer connectMs) {
            this.connectMs = connectMs;
        }

        public void setCurSpeedBitps(Integer curSpeedBitps) {
            this.curSpeedBitps = curSpeedBitps;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setRecvBytes(Integer recvBytes) {
            this.recvBytes = recvBytes;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalSpeedBitps(Integer totalSpeedBitps) {
            this.totalSpeedBitps = totalSpeedBitps;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
