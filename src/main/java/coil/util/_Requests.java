/*
 * Supplies the shared default options for image requests, and computes the allow-inexact-size flag
 * from a request's precision and its size resolver.
 */
package coil.util;

import coil.network.HttpException;
import coil.request.CachePolicy;
import coil.request.DefaultRequestOptions;
import coil.request.ImageRequest;
import coil.size.DisplaySizeResolver;
import coil.size.Precision;
import coil.transition.Transition$Factory;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public abstract class _Requests {

   /**
    * The immediate main dispatcher fills the first dispatcher slot, and the other three slots
    * share Dispatchers.IO. The transition is NONE, and all three cache policies start ENABLED.
    */
   public static final DefaultRequestOptions DEFAULT_REQUEST_OPTIONS =
      new DefaultRequestOptions(
                  MainDispatcherLoader.dispatcher.immediate,
                  Dispatchers.IO,
                  Dispatchers.IO,
                  Dispatchers.IO,
                  Transition$Factory.NONE,
                  Precision.AUTOMATIC,
                  _Utils.DEFAULT_BITMAP_CONFIG,
                  true,
                  false,
                  null,
                  null,
                  null,
                  CachePolicy.ENABLED,
                  CachePolicy.ENABLED,
                  CachePolicy.ENABLED);

   /**
    * Branches on the precision's ordinal. 0 gives false, 1 gives true, and 2 depends on the
    * resolver. Any other ordinal ends in an HttpException with code 0.
    */
   public static final boolean getAllowInexactSize(ImageRequest imageReq) {
      int resPrec = imageReq.precision.ordinal();

      if (resPrec == 0) return false;

      if (resPrec == 1) return true;

      if (resPrec == 2) {
         // Both conditions must hold. For example, a DisplaySizeResolver that was set explicitly
         // on the request still makes the result false.
         if (imageReq.defined.sizeResolver == null && (imageReq
            .sizeResolver instanceof DisplaySizeResolver)) {
            return true;
         } else {
            return false;
         }
      } else {
         throw new HttpException(0);
      }
   }
}
