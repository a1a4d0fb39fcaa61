/*
 * Typed request builder over BaseRequestBuilder for stream data decoded to GifBitmap and
 * transcoded to GlideDrawable. Each overridden base method forwards to a typed setter, and each
 * setter calls the super version and returns this, so chained calls keep the RequestBuilder type.
 * The transformation helpers wrap bitmap transforms for GifBitmap before passing them on, and the
 * constructor installs a default animation factory.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestBuilder<ModelType> extends BaseRequestBuilder<ModelType, StreamData, GifBitmap, GlideDrawable> {

    @Override
    public BaseRequestBuilder override(int width, int height) {
        // Goes through setOverride, which calls super.override; if the setter called this.override
        // instead, it would recurse back into this method.
        return this.setOverride(width, height);
    }

    @Override
    public BaseRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestBuilder load(Object model) {
        // The cast is unchecked because of erasure, so no type check happens here.
        return this.setModel((ModelType) model);
    }

    @Override
    public BaseRequestBuilder encoder(Encoder encoder) {
        return this.setEncoder(encoder);
    }

    @Override
    public BaseRequestBuilder decoder(Decoder decoder) {
        return this.setDecoder(decoder);
    }

    @Override
    public BaseRequestBuilder transcoder(Transcoder transcoder) {
        return this.setTranscoder(transcoder);
    }

    @Override
    public BaseRequestBuilder dontAnimate(boolean skipAnimate) {
        return this.setDontAnimate(skipAnimate);
    }

    @Override
    public BaseRequestBuilder placeholder(int resourceId) {
        // placeholder and error both end in super.placeholder, by way of the typed error method.
        return this.error(resourceId);
    }

    @Override
    public BaseRequestBuilder transform(Transformation[] downSampler) {
        return this.gifTransform(downSampler);
    }

    @Override
    public Object clone() {
        // clone and copy both return duplicate, which calls super.copy and casts the result to
        // RequestBuilder.
        return this.duplicate();
    }

    @Override
    public BaseRequestBuilder thumbnail(int sizeMultiplier) {
        return this.thumbnailBuilder(sizeMultiplier);
    }

    @Override
    public BaseRequestBuilder copy() {
        return this.duplicate();
    }

    RequestBuilder(Context context, Class<ModelType> vClass, LoadProvider<ModelType, StreamData, GifBitmap, GlideDrawable> dataModelMap, ImageLoader2 imageLoaderConfig, RequestTracker requestTracker, LifecycleHelper loadHelper) {
        super(context, vClass, dataModelMap, GlideDrawable.class, imageLoaderConfig, requestTracker, loadHelper);
        // Runs after the super constructor, so every new builder gets the default animation
        // factory; initDefaults is final, so subclasses cannot replace this step.
        this.initDefaults();
    }

    public RequestBuilder<ModelType> setTranscoder(Transcoder<StreamData, GifBitmap> transcoder) {
        super.transcoder(transcoder);
        return this;
    }

    public RequestBuilder<ModelType> applyTransforms(BaseTransformation ... transformations) {
        return this.bitmapTransform(transformations);
    }

    public RequestBuilder<ModelType> centerCrop() {
        // centerCrop and fitCenter each pass a one-element array, taken from the transformations
        // field, to gifTransform.
        return this.gifTransform(new Transformation[]{this.transformations.getCenterCrop()});
    }

    public RequestBuilder<ModelType> fitCenter() {
        return this.gifTransform(new Transformation[]{this.transformations.getFitCenter()});
    }

    /**
     * Each bitmap transform is wrapped in a BitmapTransformation that shares the bitmap pool from
     * transformations, then the array goes to gifTransform; an empty argument passes an empty
     * array.
     */
    public RequestBuilder<ModelType> bitmapTransform(Transformation<Bitmap> ... wrapped) {
        BitmapTransformation[] transform = new BitmapTransformation[wrapped.length];

        for(int i = 0; i < wrapped.length; ++i) {
            transform[i] = new BitmapTransformation(this.transformations.getBitmapPool(), wrapped[i]);
        }

        return this.gifTransform(transform);
    }

    public RequestBuilder<ModelType> gifTransform(Transformation<GifBitmap> ... transformation) {
        super.transform(transformation);
        return this;
    }

    public final RequestBuilder<ModelType> initDefaults() {
        super.setAnimationFactory(new DefaultAnimationFactory());
        return this;
    }

    public RequestBuilder<ModelType> thumbnailBuilder(int sizeMultiplier) {
        super.thumbnail(sizeMultiplier);
        return this;
    }

    public RequestBuilder<ModelType> error(int resourceId) {
        super.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<ModelType> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        super.diskCacheStrategy(strategy);
        return this;
    }

    public RequestBuilder<ModelType> setDontAnimate(boolean dontAnimate) {
        super.dontAnimate(dontAnimate);
        return this;
    }

    public RequestBuilder<ModelType> setOverride(int width, int height) {
        super.override(width, height);
        return this;
    }

    public RequestBuilder<ModelType> setEncoder(Encoder<StreamData> encoder) {
        super.encoder(encoder);
        return this;
    }

    public RequestBuilder<ModelType> setDecoder(Decoder decoder) {
        super.decoder(decoder);
        return this;
    }

    public RequestBuilder<ModelType> setModel(ModelType model) {
        super.load(model);
        return this;
    }

    public RequestBuilder<ModelType> duplicate() {
        return (RequestBuilder)super.copy();
    }

    @Override
    public Target<GlideDrawable> into(ImageView view) {
        return super.into(view);
    }

    /**
     * Base-class hooks; each routes to the typed helper above.
     */
    @Override
    void applyFitCenter() {
        this.fitCenter();
    }

    @Override
    void applyCenterCrop() {
        this.centerCrop();
    }
}
