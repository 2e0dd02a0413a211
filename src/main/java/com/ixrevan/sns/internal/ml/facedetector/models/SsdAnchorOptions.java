package com.ixrevan.sns.internal.ml.facedetector.models;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

/**
 * Specifies the options used to generate SSD anchors
 * @param numLayers      Number of anchor layers. Required
 * @param minScale        Minimum scale of generated anchors. Required
 * @param maxScale       Maximum scale of generated anchors. Required
 * @param inputWidth     Input width for the model. Required
 * @param inputHeight    Input height for the model. Required
 * @param anchorOffsetX   Offset of the X coordinate for the center of the anchor with respect to the corresponding (layer, x, y) entry in the feature map
 * @param anchorOffsetY   Offset of the Y coordinate for the center of the anchor with respect to the corresponding (layer, x, y) entry in the feature map
 * @param strides        Strides to generate anchors. Valid if {@code featureMapHeight} and {@code featureMapWidth} are not provided.
 *                       Otherwise required
 * @param aspectRatios   Aspect Ratios for the anchors. If not provided, need {@code aspect_ratios} for detailed configuration.
 *                       Otherwise required
 * @param interpolatedScaleAspectRatio Interpolated Scale Aspect Ratio for the anchors.
 *                       Optional
 * @param fixedAnchorSize Whether to produce unit size anchors. Optional  */
public final class SsdAnchorOptions {

    /** Number of anchor layers. Required */
    public final int numLayers;

    /** Minimum scale of generated anchors. Required */
    public final double minScale;

    /** Maximum scale of generated anchors. Required */
    public final double maxScale;

    /** Input width for the model. Required */
    public final int inputWidth;

    /** Input height for the model. Required */
    public final int inputHeight;

    /** Offset of the X coordinate for the center of the anchor with respect to the corresponding (layer, x, y) entry in the feature map */
    public final double anchorOffsetX;

    /** Offset of the Y coordinate for the center of the anchor with respect to the corresponding (layer, x, y) entry in the feature map */
    public final double anchorOffsetY;

    /** Interpolated Scale Aspect Ratio for the anchors. Optional */
    public final double interpolatedScaleAspectRatio;

    /** Feature map widths */
    public final List<Integer> featureMapWidths;

    /** Feature map heights */
    public final List<Integer> featureMapHeights;

    /** Strides to generate anchors. Valid if {@code featureMapHeight} and {@code featureMapWidth} are not provided. Otherwise required */
    public final List<Integer> strides;

    /** Aspect Ratios for the anchors. If not provided, need {@code aspect_ratios} for detailed configuration. Otherwise required */
    public final List<Double> aspectRatios;

    /** Whether to produce unit size anchors. Optional  */
    public final boolean fixedAnchorSize;

    /** Constructs SSD anchor options with default values for certain fields. */
    public SsdAnchorOptions() {
        // One shared empty list backs both feature map lists, so the generator always derives
        // feature map sizes from the strides and the input size.
        List emptyList = EmptyList.INSTANCE;
        this.numLayers = 4;
        // With four strides, the scales run linearly from 0.1484375 at index 0 to 0.75 at index 3.
        // The step is (0.75 - 0.1484375) / 3 = 0.2005208.
        this.minScale = 0.1484375;
        this.maxScale = 0.75;
        this.inputWidth = 128;
        this.inputHeight = 128;
        this.anchorOffsetX = 0.5;
        this.anchorOffsetY = 0.5;
        this.interpolatedScaleAspectRatio = 1.0;
        this.featureMapWidths = emptyList;
        this.featureMapHeights = featureMapWidths;
        // Strides 16, 16 and 16 are merged into one layer group. A 128 input then gives a 16x16
        // grid at stride 8 and an 8x8 grid at stride 16.
        this.strides = CollectionsKt.listOf(8, 16, 16, 16);
        this.aspectRatios = CollectionsKt.listOf(1.0);
        // When true, every anchor has width and height 1.0 and the computed scales are ignored.
        this.fixedAnchorSize = true;
    }
}
