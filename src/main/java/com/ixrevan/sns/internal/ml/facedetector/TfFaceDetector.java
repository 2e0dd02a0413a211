/*
 * Runs a face detection model on a bitmap and turns its raw box and score tensors into face boxes,
 * each with six keypoints. preprocess pads the image to a square, scales it to 128 by 128 and
 * packs it into a native-order float buffer. prepareOutputs sizes the two output arrays from the
 * interpreter's tensor shapes and builds the anchors, options and suppressor. detect then decodes
 * the arrays that getOutputs exposes. prepareOutputs has to run before getOutputs and detect,
 * since both read fields it sets.
 */
package com.ixrevan.sns.internal.ml.facedetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;

import com.ixrevan.sns.internal.ml.core.DetectorUtils;
import com.ixrevan.sns.internal.ml.core.FaceDetectionModel;
import com.ixrevan.sns.internal.ml.core.ModelSource;
import com.ixrevan.sns.internal.ml.core.pipeline.LetterboxStep;
import com.ixrevan.sns.internal.ml.core.pipeline.core.PipelineStep;
import com.ixrevan.sns.internal.ml.core.buffer.TensorBuffer;
import com.ixrevan.sns.internal.ml.facedetector.models.Anchor;
import com.ixrevan.sns.internal.ml.facedetector.models.Detection;
import com.ixrevan.sns.internal.ml.facedetector.models.DetectorOptions;
import com.ixrevan.sns.internal.ml.facedetector.models.DetectionResult;
import com.ixrevan.sns.internal.ml.facedetector.models.ScaleLevel;
import com.ixrevan.sns.internal.ml.facedetector.models.SsdAnchorOptions;
import com.ixrevan.sns.internal.ml.facedetector.pipeline.ImagePreprocessor;
import com.ixrevan.sns.internal.ml.facedetector.utils.AnchorGenerator;
import com.ixrevan.sns.internal.ml.facedetector.utils.NonMaxSuppression;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.InterpreterApi;

import unnamed.CoroutineErrors;

public final class TfFaceDetector extends DetectorUtils {
    public final FaceDetectionModel runner;
    public final String label;
    public final DetectorOptions config;
    public float[][][] rawScores;
    public float[][][] rawBoxes;
    public NonMaxSuppression postProcessor;
    public ArrayList anchors;
    public ScaleLevel options;

    /**
     * The base class receives a fixed identifier, and getName later returns the fixed label set
     * here.
     */
    public TfFaceDetector(Context context, DetectorOptions config) {
        super("MlSolution.TfFaceDetection");
        this.config = config;
        this.runner = new FaceDetectionModel(context);
        this.label = "Face detector";
    }

    /**
     * Returns null after logging if the output shapes or the face count are invalid. Otherwise it
     * returns the decoded, suppressed and letterbox-corrected detections.
     */
    @Override
    public final Object detect(Object image, long timestamp) {
        Bitmap bitmap = (Bitmap) image;
        NonMaxSuppression mNMS = this.postProcessor;
        if (mNMS == null) mNMS = null;
        Size originalSize = new Size(bitmap.getWidth(), bitmap.getHeight());
        ScaleLevel mOptions = this.options;
        if (mOptions == null) mOptions = null;

        float[][][] rawScoresArr = this.rawScores;
        if (rawScoresArr == null) rawScoresArr = null;
        float[][][] rawBoxesArr = this.rawBoxes;
        if (rawBoxesArr == null) rawBoxesArr = null;
        List anchors = this.anchors;
        if (anchors == null) anchors = null;

        // Throws NullPointerException when prepareOutputs has not run yet. The suppression calls
        // below are static and do not use this instance.
        Objects.requireNonNull(mNMS);
        // Expects one batch of 896 anchors with 16 values each: four box values plus six keypoints
        // of two coordinates.
        if (!(rawBoxesArr.length == 1 && rawBoxesArr[0].length == 896 && rawBoxesArr[0][0].length == 16)) {
            CoroutineErrors.logError("RawBoxes dimensions is not correct");
            return null;
        }
        int scoresCount = 1;
        if (!(rawScoresArr.length == 1 && rawScoresArr[0].length == 896 && rawScoresArr[0][0].length == scoresCount)) {
            CoroutineErrors.logError("RawScores dimensions is not correct");
            return null;
        }

        int maxNumberOfFaces = mOptions.count;
        // A count of -1 means no limit, which is why top-K selection is skipped for it further
        // down.
        if (maxNumberOfFaces <= 0 && maxNumberOfFaces != -1) {
            CoroutineErrors.logError("MaxNumberOfFaces must be greater than 0 or -1");
            return null;
        }

        // Convert raw scores to probabilities using sigmoid function
        ArrayList scores = new ArrayList(896);
        // Clamping to [-100, 100] keeps exp finite, and the floor keeps every probability above
        // zero. For example, raw 0 gives 0.5 and raw 2 gives about 0.881.
        for (int i = 0; i < 896; i++) {
            float rawScore = rawScoresArr[0][i][0];
            float clamped = Math.min(Math.max(rawScore, -100.0f), 100.0f);
            float sigmoidValue = 1.0f / (((float)Math.exp(-clamped)) + 1.0f);
            if (!(sigmoidValue > Float.MIN_VALUE)) {
                sigmoidValue = Float.MIN_VALUE;
            }
            Float prob = Float.valueOf(sigmoidValue);
            scores.add(prob);
        }

        // Decode detections using anchor boxes
        ArrayList detections = new ArrayList();
        for (int i = 0; i < 896; i++) {
            // Only anchors whose probability reaches the scale field of options, set in
            // prepareOutputs, are decoded. Score index i pairs with box row i and anchor i, so the
            // anchor list needs at least 896 entries.
            if (((Number) scores.get(i)).floatValue() < mOptions.scale) {
                continue;
            }

            float[] rawBox = rawBoxesArr[0][i];
            float[] decodedBox = new float[16];

            float cx = rawBox[0];
            float cy = rawBox[1];
            float w = rawBox[2];
            float h = rawBox[3];

            // Offsets are divided by the 128-pixel input size, scaled by the anchor size and
            // shifted by the anchor centre. For example, cx 12.8 with anchor width 1 and centre
            // 0.5 gives 0.6.
            float absCx = cx / 128.0f * ((Anchor)anchors.get(i)).width + ((Anchor)anchors.get(i)).centerX;
            float absCy = cy / 128.0f * ((Anchor)anchors.get(i)).height + ((Anchor)anchors.get(i)).centerY;
            float absH = h / 128.0f * ((Anchor)anchors.get(i)).height;
            float absW = w / 128.0f * ((Anchor)anchors.get(i)).width;

            float halfH = absH / 2.0f;
            float halfW = absW / 2.0f;

            // decodedBox keeps the order top, left, bottom, right. The RectF built below reorders
            // it to left, top, right, bottom.
            decodedBox[0] = absCy - halfH; // top
            decodedBox[1] = absCx - halfW; // left
            decodedBox[2] = absCy + halfH; // bottom
            decodedBox[3] = absCx + halfW; // right

            // Keypoint x values sit at even indices 4 to 14, and y values at the odd indices 5 to
            // 15.
            for (int k = 0; k < 6; k++) {
                int kxIndex = 4 + k * 2;
                int kyIndex = 5 + k * 2;

                float kx = rawBox[kxIndex];
                float ky = rawBox[kyIndex];

                decodedBox[kxIndex] = kx / 128.0f * ((Anchor)anchors.get(i)).width + ((Anchor)anchors.get(i)).centerX;
                decodedBox[kyIndex] = ky / 128.0f * ((Anchor)anchors.get(i)).height + ((Anchor)anchors.get(i)).centerY;
            }

            float score = ((Number)scores.get(i)).floatValue();

            ArrayList keyPoints = new ArrayList();
            // j runs over 4, 6, 8, 10, 12 and 14, which yields six keypoints.
            for (int j = 4; j < 15; j += 2) {
                PointF point = new PointF(decodedBox[j], decodedBox[j + 1]);
                keyPoints.add(point);
            }

            RectF boundingBox = new RectF(decodedBox[1], decodedBox[0], decodedBox[3], decodedBox[2]);
            Detection detection = new Detection(score, boundingBox, keyPoints);
            detections.add(detection);
        }

        // Apply Non-Maximum Suppression (NMS)
        List results = NonMaxSuppression.weightedNonMaxSuppression(detections);

        // Take top K detections if a specific number of faces is requested
        int topCount = mOptions.count;
        if (topCount != -1) {
            // Keeps at most topCount of the suppressed detections.
            results = NonMaxSuppression.takeTopK((List<Detection>) results, topCount);
        }

        // Adjust coordinates for letterboxing (non-square images)
        if (originalSize.getWidth() != originalSize.getHeight()) {
            float ratioRemoved = 0.0f;
            float scaleFactor = 1.0f;
            float ratioDiff = 0.0f;
            float verticalScale = 1.0f;

            if (originalSize.getWidth() < originalSize.getHeight()) {
                // Portrait images were padded left and right, so only x is shifted and stretched.
                ratioRemoved = (1.0f - ((float)originalSize.getWidth() / originalSize.getHeight())) / 2.0f;
                scaleFactor = (float)originalSize.getHeight() / originalSize.getWidth();
            } else {
                // Landscape images were padded top and bottom, so only y is shifted and stretched.
                ratioDiff = (1.0f - ((float)originalSize.getHeight() / originalSize.getWidth())) / 2.0f;
                verticalScale = (float)originalSize.getWidth() / originalSize.getHeight();
            }

            for (Detection detection : (List<Detection>) results) {
                RectF rect = detection.boundingBox;
                rect.left = scaleFactor * (rect.left - ratioRemoved);
                rect.right = scaleFactor * (rect.right - ratioRemoved);
                rect.top = verticalScale * (rect.top - ratioDiff);
                rect.bottom = verticalScale * (rect.bottom - ratioDiff);

                int pointCount = detection.keypoints.size();
                for (int i = 0; i < pointCount; i++) {
                    ((PointF) detection.keypoints.get(i)).x -= ratioRemoved;
                    ((PointF) detection.keypoints.get(i)).x *= scaleFactor;
                    ((PointF) detection.keypoints.get(i)).y -= ratioDiff;
                    ((PointF) detection.keypoints.get(i)).y *= verticalScale;
                }
            }
        }

        return new DetectionResult(results);
    }

    @Override
    public final ModelSource getRunner() {
        return this.runner;
    }

    @Override
    public final Map getOutputs() {
        Integer zero = 0;
        float[][][] rawBoxes = this.rawBoxes;
        if (rawBoxes == null) rawBoxes = null;
        Pair pair1 = TuplesKt.to(zero, rawBoxes);

        Integer one = 1;
        float[][][] rawScores = this.rawScores;
        if (rawScores == null) {
            rawScores = null;
        }
        Pair pair2 = TuplesKt.to(one, rawScores);

        return kotlin.collections.MapsKt.mapOf(pair1, pair2);
    }

    @Override
    public final String getName() {
        return this.label;
    }

    @Override
    public final Object[] preprocess(Object image) {
        Bitmap bitmap = (Bitmap)image;
        // Using the larger side for both targets means LetterboxStep only pads and never crops.
        // For example, 600 by 800 becomes 800 by 800, with 100 pixels of padding on each side.
        int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());

        // Apply letterboxing
        PipelineStep letterboxStep = new LetterboxStep(maxDimension, maxDimension);

        // Convert the bitmap to a tensor buffer
        PipelineStep preprocessorStep = new ImagePreprocessor();

        Bitmap letterboxedBitmap = (Bitmap)letterboxStep.execute(bitmap);

        Object scaledBitmap;
        try {
            // Filtering is off, so the downscale samples nearest pixels. An OutOfMemoryError gets
            // the same collect, wait and single retry as PipelineStep.execute.
            scaledBitmap = Bitmap.createScaledBitmap(letterboxedBitmap, 128, 128, false);
        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e2) {
                throw new AssertionError();
            }
            System.runFinalization();
            scaledBitmap = Bitmap.createScaledBitmap(letterboxedBitmap, 128, 128, false);
        }

        TensorBuffer tensorBuffer = (TensorBuffer)preprocessorStep.execute(scaledBitmap);
        int elementCount = 1;
        // The element count is the product of the shape. For a shape such as [1, 128, 128, 3] it
        // is 49152 floats, or 196608 bytes at four bytes each.
        for (int i : tensorBuffer.shape) {
            elementCount *= i;
        }

        ByteBuffer directBuffer = ByteBuffer.allocateDirect(DataType.FLOAT32.byteSize() * elementCount);
        Object[] objects = new Object[]{directBuffer};
        // The order must be set before asFloatBuffer, because the view takes the byte order
        // current at its creation. Writing through the view leaves the direct buffer's own
        // position at zero.
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.asFloatBuffer().put(tensorBuffer.values);
        return objects;
    }

    @Override
    public final void prepareOutputs(InterpreterApi interpreter) {
        int[] shape0 = interpreter.getOutputTensor(0).shape();
        float[][][] boxArray = new float[shape0[0]][][];
        for (int i = 0; i < boxArray.length; i++) {
            float[][] subArray = new float[shape0[1]][];
            for (int j = 0; j < subArray.length; j++) {
                subArray[j] = new float[shape0[2]];
            }
            boxArray[i] = subArray;
        }
        this.rawBoxes = boxArray;

        int[] shape1 = interpreter.getOutputTensor(1).shape();
        float[][][] scoreArray = new float[shape1[0]][][];
        for (int i = 0; i < scoreArray.length; i++) {
            float[][] subArray = new float[shape1[1]][];
            for (int j = 0; j < subArray.length; j++) {
                subArray[j] = new float[shape1[2]];
            }
            scoreArray[i] = subArray;
        }
        this.rawScores = scoreArray;

        SsdAnchorOptions anchorOptions = new SsdAnchorOptions();
        // Anchors come from default SSD anchor options, and detect indexes them alongside the 896
        // output rows.
        anchors = AnchorGenerator.generateAnchors(anchorOptions);

        DetectorOptions detConfig = this.config;
        // Combines the configured minimum confidence and maximum face count into the options that
        // detect reads as scale and count.
        this.options = new ScaleLevel(detConfig.minConfidence, detConfig.maxNumberOfFaces);
        this.postProcessor = new NonMaxSuppression();
    }
}
