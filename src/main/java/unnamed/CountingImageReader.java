/*
 * Wraps another image reader so that every image it hands out is tracked, and closes that reader
 * only once this one is marked closing and no handed-out image is still open. Both acquire methods
 * wrap each non-null image in a CountingImageProxy whose release listener lowers the shared count.
 * Every call runs under lock, so acquiring, counting and closing never interleave. Callers finish
 * by calling markClosing, after which the last image to close triggers close.
 */
package unnamed;

import android.view.Surface;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/** Wraps an ImageReaderProxy and counts the images it hands out. */
public final class CountingImageReader implements ImageReaderProxy {
  public PendingListener pendingListener;
  public final Object lock = new Object();

  /**
   * Number of wrapped images handed out and not yet reported closed; it is raised only by the
   * acquire methods and lowered only by ReleaseListener, always while holding lock.
   */
  @GuardedBy("lock")
  public int outstandingCount = 0;

  /**
   * Set only by markClosing and never cleared, so from then on any drop of the count to zero
   * closes the delegate.
   */
  @GuardedBy("lock")
  public boolean closing = false;

  /**
   * One shared listener is attached to every wrapped image, so each image close lowers the same
   * count.
   */
  public final ReleaseListener onReleaseListener = new ReleaseListener();
  public final ImageReaderProxy delegate;
  public final Surface surface;

  public CountingImageReader(ImageReaderProxy wrapped) {
    this.delegate = wrapped;
    // Captured once here so that close releases this surface, not whatever getSurface returns
    // later.
    surface = wrapped.getSurface();
  }

  /** Marks the reader as closing and closes it at once if no image is outstanding. */
  public void markClosing() {
    synchronized (lock) {
      closing = true;
      delegate.flush();
      // With images still out, closing is deferred to ReleaseListener, which closes when the count
      // reaches zero.
      if (outstandingCount == 0) {
        close();
      }
    }
  }

  @Nullable
  @Override
  public ImageProxy acquireLatestImage() {
    synchronized (lock) {
      @Nullable ImageProxy image = delegate.acquireLatestImage();
      @Nullable CountingImageProxy wrapped;

      // Only non-null images are counted, so a null result leaves the count unchanged and needs no
      // matching close.
      if (image != null) {
        outstandingCount++;
        wrapped = new CountingImageProxy(image);
        wrapped.setOnReleaseListener(onReleaseListener);
      } else {
        wrapped = null;
      }

      return wrapped;
    }
  }

  @Override
  public int getFormat() {
    synchronized (lock) {
      return delegate.getFormat();
    }
  }

  @Override
  public void close() {
    synchronized (lock) {
      if (surface != null) {
        surface.release();
      }

      delegate.close();
    }
  }

  @Override
  public void flush() {
    synchronized (lock) {
      delegate.flush();
    }
  }

  @Override
  public void setListener(@Nullable OnImageAvailableListener listener, Executor executor) {
    synchronized (lock) {
      // The wrapper passes this reader rather than the delegate to the callback, so any images the
      // callback acquires go through the counting methods; a null listener is still wrapped and
      // simply does nothing.
      delegate.setListener(new ListenerWrapper(listener), executor);
    }
  }

  @Override
  public int getHeight() {
    synchronized (lock) {
      return delegate.getHeight();
    }
  }

  @Override
  public Surface getSurface() {
    synchronized (lock) {
      return delegate.getSurface();
    }
  }

  @Override
  public int getWidth() {
    synchronized (lock) {
      return delegate.getWidth();
    }
  }

  @Override
  public int getMaxImages() {
    synchronized (lock) {
      return delegate.getMaxImages();
    }
  }

  @Nullable
  @Override
  public ImageProxy acquireNextImage() {
    synchronized (lock) {
      @Nullable ImageProxy image = delegate.acquireNextImage();
      @Nullable CountingImageProxy wrapped;
      if (image != null) {
        outstandingCount++;
        wrapped = new CountingImageProxy(image);
        wrapped.setOnReleaseListener(onReleaseListener);
      } else {
        wrapped = null;
      }

      return wrapped;
    }
  }

  private class ListenerWrapper implements OnImageAvailableListener {
    private final OnImageAvailableListener wrapped;

    private ListenerWrapper(@Nullable OnImageAvailableListener wrapped) {
      this.wrapped = wrapped;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
      if (wrapped == null) {
        return;
      }
      wrapped.onImageAvailable(CountingImageReader.this);
    }
  }

  private class ReleaseListener implements OnImageCloseListener {

    @Override
    public void onImageClose(ImageProxy imageProxy) {
      synchronized (lock) {
        // Calling close here takes lock again on the same thread, which Java monitors allow.
        outstandingCount--;
        if (closing && outstandingCount == 0) {
          close();
        }
      }
    }
  }
}
