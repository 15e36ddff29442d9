package com.talreren.dlr;

import com.talreren.core.json.JsonParserProxy;

import java.util.Arrays;

/**
 * Represents the simplified label recognizer settings.
 */
@SuppressWarnings({"UnusedDeclaration", "unused"})
public class SimplifiedLabelRecognizerSettings {
    /**
     * Gets or sets the model name of character recognition.
     */
    public String characterModelName;

    /**
     * Gets or sets the REGEX pattern for text lines.
     */
    public String lineStringRegExPattern;

    /**
     * Gets or sets the maximum thread count for one task.
     */
    public int maxThreadsInOneTask;

    /**
     * Gets or sets the grayscale transformation modes which determine how to get a new gray value for a source pixel.
     */
    public int[] grayscaleTransformationModes;

    /**
     * Gets or sets the grayscale enhancement modes which determines how to enhance the gray value for a source pixel.
     */
    public int[] grayscaleEnhancementModes;

    /**
     * Gets or sets the threshold for grayscale enhancement and grayscale smoothing mode.
     */
    public int scaleDownThreshold;

    /**
     * Creates an instance.
     */
    public SimplifiedLabelRecognizerSettings() {
    }

    /**
     * Creates an instance.
     * @param characterModelName the model name of character recognition
     * @param lineStringRegExPattern the REGEX pattern for text lines
     * @param maxThreadsInOneTask the maximum thread count for one task
     * @param grayscaleTransformationModes the grayscale transformation modes
     * @param grayscaleEnhancementModes the grayscale enhancement modes
     * @param scaleDownThreshold the threshold for grayscale enhancement and grayscale smoothing mode
     */
    public SimplifiedLabelRecognizerSettings(String characterModelName,
                                             String lineStringRegExPattern,
                                             int maxThreadsInOneTask,
                                             int[] grayscaleTransformationModes,
                                             int[] grayscaleEnhancementModes,
                                             int scaleDownThreshold) {
        // The arrays are stored by reference, so later changes to the caller's arrays show up in
        // this object and in toJson.
        super();
        this.characterModelName = characterModelName;
        this.lineStringRegExPattern = lineStringRegExPattern;
        this.maxThreadsInOneTask = maxThreadsInOneTask;
        this.grayscaleTransformationModes = grayscaleTransformationModes;
        this.grayscaleEnhancementModes = grayscaleEnhancementModes;
        this.scaleDownThreshold = scaleDownThreshold;
    }

    /**
     * Converts the simplified label recognizer settings object to a JSON string.
     * @return the JSON string.
     */
    public String toJson() {
        // Serializes the public fields of this object.
        return JsonParserProxy.newDefaultProxy().toJson(this);
    }

    /**
     * Converts the JSON string to a simplified label recognizer settings object.
     * @param json the JSON string
     * @return the simplified label recognizer settings object
     */
    public static SimplifiedLabelRecognizerSettings fromJson(String json) {
        // Builds a new settings object from the JSON. The caller's existing objects are not
        // modified.
        return JsonParserProxy.newDefaultProxy().fromJson(json, SimplifiedLabelRecognizerSettings.class);
    }

    // Null fields are printed as the text null, and arrays through Arrays.toString. For example, a
    // default instance gives characterModelName='null' and grayscaleTransformationModes=null.
    @Override
    public String toString() {
        return "SimplifiedLabelRecognizerSettings{" +
                "characterModelName='" + characterModelName + '\'' +
                ", lineStringRegExPattern='" + lineStringRegExPattern + '\'' +
                ", maxThreadsInOneTask=" + maxThreadsInOneTask +
                ", grayscaleTransformationModes=" + Arrays.toString(grayscaleTransformationModes) +
                ", grayscaleEnhancementModes=" + Arrays.toString(grayscaleEnhancementModes) +
                ", scaleDownThreshold=" + scaleDownThreshold +
                '}';
    }
}
