package com.talreren.dce;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of the enhanced features, as JSON:
 * <pre>
 * {"enhancedFocus": {"periodicalFocus": {"interval": 3000}, "minFocusRestTime": 1000},
 *  "autoZoom": {"maxAutoZoomFactor": 6, "minAutoZoomFactor": 1},
 *  "sensorControl": {"sensorControlSensitivity": 50}}
 * </pre>
 * Times are in milliseconds; the sensitivity runs from 0 to 100.
 */
public class EnhancedSettings {
    public EnhancedFocus enhancedFocus = new EnhancedFocus();
    public AutoZoom autoZoom = new AutoZoom();
    public SensorControl sensorControl = new SensorControl();
    /**
     * The JSON this object was parsed from; mergeNew takes only the keys it holds.
     */
    private JSONObject mParsed;

    public static class EnhancedFocus {
        public PeriodicalFocus periodicalFocus = new PeriodicalFocus();
        public int minFocusRestTime = 1000;
    }

    public static class PeriodicalFocus {
        public int interval = 3000;
    }

    public static class AutoZoom {
        public float maxAutoZoomFactor = 6f;
        public float minAutoZoomFactor = 1f;
    }

    public static class SensorControl {
        public int sensorControlSensitivity = 50;
    }

    static EnhancedSettings getDefault() {
        return new EnhancedSettings();
    }

    /**
     * Parses the settings; keys left out keep their defaults.
     *
     * @throws CameraEnhancerException -10030 when the text is not JSON or a value has the wrong type.
     */
    static EnhancedSettings fromJson(String json) throws CameraEnhancerException {
        EnhancedSettings settings = new EnhancedSettings();
        try {
            settings.mParsed = new JSONObject(json);
            settings.apply(settings.mParsed);
        } catch (JSONException | NullPointerException e) {
            throw new CameraEnhancerException(-10030, "Failed to parse the JSON data.");
        }
        return settings;
    }

    /**
     * Takes the values that the newer settings were given in their JSON; the others stay.
     */
    void mergeNew(EnhancedSettings newer) throws CameraEnhancerException {
        if (newer.mParsed == null) return;
        try {
            apply(newer.mParsed);
        } catch (JSONException e) {
            throw new CameraEnhancerException(-10030, "Failed to parse the JSON data.");
        }
    }

    private void apply(JSONObject json) throws JSONException {
        JSONObject focus = json.optJSONObject("enhancedFocus");
        if (focus != null) {
            JSONObject periodical = focus.optJSONObject("periodicalFocus");
            if (periodical != null && periodical.has("interval")) {
                enhancedFocus.periodicalFocus.interval = periodical.getInt("interval");
            }
            if (focus.has("minFocusRestTime")) {
                enhancedFocus.minFocusRestTime = focus.getInt("minFocusRestTime");
            }
        }
        JSONObject zoom = json.optJSONObject("autoZoom");
        if (zoom != null) {
            if (zoom.has("maxAutoZoomFactor")) autoZoom.maxAutoZoomFactor = (float) zoom.getDouble("maxAutoZoomFactor");
            if (zoom.has("minAutoZoomFactor")) autoZoom.minAutoZoomFactor = (float) zoom.getDouble("minAutoZoomFactor");
        }
        JSONObject sensor = json.optJSONObject("sensorControl");
        if (sensor != null && sensor.has("sensorControlSensitivity")) {
            sensorControl.sensorControlSensitivity = sensor.getInt("sensorControlSensitivity");
        }
    }

    String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            json.put("enhancedFocus", new JSONObject()
                    .put("periodicalFocus", new JSONObject().put("interval", enhancedFocus.periodicalFocus.interval))
                    .put("minFocusRestTime", enhancedFocus.minFocusRestTime));
            json.put("autoZoom", new JSONObject()
                    .put("maxAutoZoomFactor", autoZoom.maxAutoZoomFactor)
                    .put("minAutoZoomFactor", autoZoom.minAutoZoomFactor));
            json.put("sensorControl", new JSONObject()
                    .put("sensorControlSensitivity", sensorControl.sensorControlSensitivity));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
