/*
 * Holds one beacon device: its id, status, API key, time, proximity text and relation id, all as
 * strings.
 */
package com.seltetix.create.app.v2.wrapper;

public class BeaconDeviceModel {

    private String deviceId;
    private String status;
    /**
     * Has a getter but no setter, unlike every other field here, so code holding the object can
     * read it but not change it.
     */
    private String apiKey;
    /**
     * Kept as a string; nothing here parses it as a time.
     */
    private String time;
    private String proximityText;
    private String relationId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProximityText() {
        return proximityText;
    }

    public void setProximityText(String proximityText) {
        this.proximityText = proximityText;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
