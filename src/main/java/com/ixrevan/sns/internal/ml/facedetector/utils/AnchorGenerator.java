/*
 * Builds the SSD anchor grid used to decode detector output. Layers are handled in runs of
 * consecutive equal strides. Each run pools the scales and aspect ratios of its layers and turns
 * them into anchor sizes. It then places every size at the center of every cell of the run's
 * feature map. The resulting list is ordered by run, then row, then column, then anchor within the
 * cell.
 */
package com.ixrevan.sns.internal.ml.facedetector.utils;

import java.util.ArrayList;
import java.util.List;

import com.ixrevan.sns.internal.ml.facedetector.models.Anchor;
import com.ixrevan.sns.internal.ml.facedetector.models.SsdAnchorOptions;

import unnamed.BitOps;
import unnamed.CoroutineErrors;

/** Utility class for generating SSD anchors. */
public abstract class AnchorGenerator {

    /**
     * Generates anchor boxes based on the provided options.
     *
     * @param options The SSD anchor generation options
     * @return List of generated anchors
     */
    public static ArrayList<Anchor> generateAnchors(SsdAnchorOptions options) {
        // The layer count must be positive; the null return is reached only if the failure call
        // returns instead of throwing.
        if (options.numLayers <= 0) {
            CoroutineErrors.failRequirement(BitOps.concat(options.numLayers,
                    "NumLayers must be greater than 0, numLayers: "));
            return null;
        }

        // Strides need one entry per layer, because they drive both the grouping into runs and the
        // scale interpolation.
        if (options.numLayers != options.strides.size()) {
            CoroutineErrors.failCheck("Strides size must equal to NumLayers");
            return null;
        }

        ArrayList<Anchor> anchors = new ArrayList<>();
        int layerId = 0;

        // At the end of each pass layerId jumps to the first layer of the next run, so each layer
        // is consumed exactly once.
        while (layerId < options.numLayers) {
            List<Double> anchorHeight = new ArrayList<>();
            List<Double> anchorWidth = new ArrayList<>();
            List<Double> aspectRatios = new ArrayList<>();
            List<Double> scales = new ArrayList<>();

            // Collect scales for consecutive layers that share the same stride
            int lastSameStrideLayer = layerId;
            // With strides 8, 16, 16, 16 the first run is layer 0 alone and the second covers
            // layers 1 to 3, so only two grids are generated.
            while (lastSameStrideLayer < options.strides.size() &&
                    options.strides.get(lastSameStrideLayer).intValue() ==
                            options.strides.get(layerId).intValue()) {

                double scale = calculateScale(options.minScale, options.maxScale,
                        lastSameStrideLayer, options.strides.size());

                // Every configured aspect ratio is paired with this layer's scale, keeping scales
                // and aspectRatios index-aligned.
                int aspectRatiosSize = options.aspectRatios.size();
                for (int aspectId = 0; aspectId < aspectRatiosSize; aspectId++) {
                    aspectRatios.add(options.aspectRatios.get(aspectId));
                    scales.add(scale);
                }

                // A positive interpolated ratio adds one more anchor per layer, sized by the
                // geometric mean of scale and scaleNext; on the last stride scaleNext is 1.0, so a
                // scale of 0.75 gives sqrt(0.75) ≈ 0.866.
                if (options.interpolatedScaleAspectRatio > 0.0) {
                    double scaleNext;
                    if (lastSameStrideLayer == options.strides.size() - 1) {
                        scaleNext = 1.0;
                    } else {
                        scaleNext = calculateScale(options.minScale, options.maxScale,
                                lastSameStrideLayer, options.strides.size());
                    }
                    scales.add(Math.sqrt(scale * scaleNext));
                    aspectRatios.add(options.interpolatedScaleAspectRatio);
                }

                lastSameStrideLayer++;
            }

            // Anchor width and height from each scale and aspect ratio
            int aspectRatioSize = aspectRatios.size();
            for (int i = 0; i < aspectRatioSize; ++i) {
                // Width is scale·√r and height is scale/√r, so the area stays scale² and
                // width/height equals r; for r = 4 and scale 0.2 this gives width 0.4 and height
                // 0.1.
                double ratioSqrt = Math.sqrt(aspectRatios.get(i));
                anchorHeight.add(scales.get(i) / ratioSqrt);
                anchorWidth.add(scales.get(i) * ratioSqrt);
            }

            int featureMapHeight;
            int featureMapWidth;
            // Explicit feature-map sizes take priority and are read at the run's first layer;
            // otherwise the grid side is the input size divided by the stride, rounded up, so
            // 128/16 gives 8.
            if (!options.featureMapHeights.isEmpty()) {
                featureMapHeight = options.featureMapHeights.get(layerId);
                featureMapWidth = options.featureMapWidths.get(layerId);
            } else {
                int stride = options.strides.get(layerId);
                featureMapHeight = (int) Math.ceil(1.0 * options.inputWidth / stride);
                featureMapWidth = (int) Math.ceil(1.0 * options.inputHeight / stride);
            }

            // With one aspect ratio and a positive interpolated ratio, each layer contributes 2
            // anchors per cell, so a 16x16 single-layer run yields 512 anchors and an 8x8
            // three-layer run yields 8·8·6 = 384.
            for (int y = 0; y < featureMapHeight; ++y) {
                for (int x = 0; x < featureMapWidth; ++x) {
                    int anchorsCount = anchorHeight.size();
                    for (int anchorId = 0; anchorId < anchorsCount; ++anchorId) {
                        // Add center point of the anchor
                        double xCenter = (x + options.anchorOffsetX) * 1.0 / featureMapWidth;
                        // Centers are normalized to 0..1; cell x = 0 with offset 0.5 on a 16-wide
                        // map gives 0.03125.
                        double yCenter = (y + options.anchorOffsetY) * 1.0 / featureMapHeight;

                        double ww = 1.0;
                        double hh = 1.0;

                        // When fixedAnchorSize is set, every anchor is 1x1 and the computed widths
                        // and heights are ignored.
                        if (!options.fixedAnchorSize) {
                            ww = anchorWidth.get(anchorId);
                            hh = anchorHeight.get(anchorId);
                        }

                        anchors.add(new Anchor((float) xCenter, (float) yCenter,
                                (float) ww, (float) hh));
                    }
                }
            }

            layerId = lastSameStrideLayer;
        }

        return anchors;
    }

    private static double calculateScale(double minScale, double maxScale,
                                         int strideIndex, int numStrides) {
        // With a single stride there is nothing to interpolate, so the midpoint of the scale range
        // is used.
        if (numStrides == 1) {
            return (minScale + maxScale) * 0.5;
        } else {
            // Linear interpolation: index 0 gives minScale and the last index gives maxScale; min
            // 0.1, max 0.7, index 2 of 4 strides gives 0.1 + 0.6·2/3 = 0.5.
            return minScale + (maxScale - minScale) * 1.0 * strideIndex 
                    / (numStrides - 1.0f);
        }
    }
}
