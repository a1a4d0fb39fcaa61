/*
 * Request builder whose load provider reads models through a stream loader and a file-descriptor
 * loader combined in a StreamFileLoader. The provider is built before the super constructor runs.
 * buildStreamRequest later passes this builder, the stream loader and the factory to a
 * StreamTypeRequest, which the factory then builds.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamRequestBuilder<ModelType> extends RequestBuilder<ModelType> {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final RequestFactory.Builder factory;

    private static <A, Z, R> FixedLoadProvider<A, StreamData, Z, R> buildProvider(ImageLoader2 imageLoader, ModelLoader<A, InputStream> streamLoader, ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader, Class<Z> resourceClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
        // With neither loader there is no provider, so the super constructor receives null.
        if(streamLoader == null && fileDescriptorLoader == null) {
            return null;
        } else {
            // The constructor always passes null, so the transcoder from GifBitmap to
            // GlideDrawable is looked up from imageLoader.
            if(transcoder == null) {
                transcoder = imageLoader.getTranscoder(resourceClass, transcodedClass);
            }

            DataLoadProvider<StreamData, Z> dataLoadProvider = imageLoader.getDataLoadProvider(StreamData.class, resourceClass);
            StreamFileLoader streamDataLoader = new StreamFileLoader(streamLoader, fileDescriptorLoader);
            return new FixedLoadProvider(streamDataLoader, (ResourceTranscoder)transcoder, dataLoadProvider);
        }
    }

    StreamRequestBuilder(Class<ModelType> vClass, ModelLoader<ModelType, InputStream> streamLoader, ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context, ImageLoader2 imageLoaderConfig, RequestTracker requestTracker, LifecycleHelper loadHelper, RequestFactory.Builder factory) {
        // buildProvider is static because code inside the super(...) arguments cannot use this or
        // instance fields.
        super(context, vClass, buildProvider(imageLoaderConfig, streamLoader, fileDescriptorLoader, GifBitmap.class, GlideDrawable.class, null), imageLoaderConfig, requestTracker, loadHelper);
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        this.factory = factory;
    }

    public StreamTypeRequest<ModelType> buildStreamRequest() {
        return this.factory.build(new StreamTypeRequest<>(this, this.streamLoader, this.factory));
    }
}
