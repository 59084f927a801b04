/*
 * Binds a vehicle picture section: a clickable frame, a picture loaded from a content URI and a
 * banner icon chosen by position. Each setter records its value, sets one dirty bit and requests a
 * rebind; executeBindings snapshots and clears the bits, then redoes only the work whose mask
 * matches. The picture path sizes the request from placeholderSize and the unit registry, builds a
 * cache key, and either sets a cached bitmap at once or clears the image and hands the request to
 * the loader. onClick forwards to whatever clickListener is set at that moment.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import M0.B_2;
import M0.C_2;
import M0.D_2;
import M0.F;
import M0.I_2;
import M0.m_2;
import M0.n_2;
import M0.o;
import M0.x_2;
import M0.y_2;
import app.click.ClickHandler;
import app.click.ClickListener;
import contracts.FileContract;
import app.units.StringResourceEntry;
import app.units.UnitRegistry;

public final class VehiclePictureBinding extends VehiclePictureBindingBase implements ClickHandler {
    /**
     * Bits: 1 pictureUrl, 2 checked, 4 position, 8 clickListener, 16 placeholderSize, 32 full
     * rebind; the -1 start is overwritten with 32 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1;
    public final FrameLayout frame;
    public final ClickListener clickHandler;

    public VehiclePictureBinding(View view, DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    // Receives the views resolved from the layout: the root frame, the banner and the picture.
    private VehiclePictureBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag((Object) null);
        this.image.setTag((Object) null);
        this.banner.setTag((Object) null);
        setRootTag(view);
        // Id 1 comes back as the first argument of onClick, which ignores it.
        this.clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int bannerRes;
        boolean enabled;
        int index;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String pictureUrl = this.pictureUrl;
        Boolean checked = this.checked;
        Integer position = this.position;
        Float size = this.placeholderSize;
        // Mask 49 is bits 1, 16 and 32, so a new URL or a new size reloads the picture; a null
        // size unboxes to 0.
        float postSize = (dirtyFlags & 49) != 0 ? ViewDataBinding.safeUnbox(size) : 0.0f;
        if ((dirtyFlags & 34) != 0) {
            // A null checked unboxes to false and disables the frame.
            enabled = ViewDataBinding.safeUnbox(checked);
        } else {
            enabled = false;
        }
        if ((dirtyFlags & 36) != 0) {
            Context context = getRoot().getContext();
            int integer = context.getResources().getInteger(R.integer.vehicle_default_type);
            UnitRegistry instance = UnitRegistry.getInstance(context);
            // A null position uses the default index from resources. Example: position 3 with no
            // entry for 3 but one for the default takes the default's drawableRes, and with
            // neither entry the banner is cleared.
            if (position != null) {
                index = position.intValue();
            } else {
                index = integer;
            }
            // Falls back to the default index when the requested one has no entry.
            SparseArray entries = instance.symbols;
            if (entries.indexOfKey(index) >= 0) {
                bannerRes = ((StringResourceEntry) entries.get(index)).drawableRes;
            } else if (entries.indexOfKey(integer) >= 0) {
                bannerRes = ((StringResourceEntry) entries.get(integer)).drawableRes;
            } else {
                bannerRes = 0;
            }
        } else {
            bannerRes = 0;
        }
        if ((34 & dirtyFlags) != 0) {
            this.frame.setEnabled(enabled);
        }
        if ((dirtyFlags & 32) != 0) {
            // Bit 8 appears in no mask because onClick reads clickListener on each click.
            this.frame.setOnClickListener(this.clickHandler);
        }
        if ((49 & dirtyFlags) != 0) {
            ImageView imageView = this.image;
            // pictureUrl is appended as a path segment of the content URI.
            Uri uri = Uri.withAppendedPath(FileContract.contentUri, pictureUrl);
            UnitRegistry instance2 = UnitRegistry.getInstance(imageView.getContext());
            // Height is the size truncated to int, and width works out to iconPadding times height
            // times 1.4 divided by iconSize; for size 100, iconSize 70 and iconPadding 50,
            // scaledHeight is 140, scale 0.5 and width 100. A size below 1 gives height 0, an
            // infinite or NaN scale and width 0, so the 0 by 0 check below throws.
            int height = (int) postSize;
            float iconSize = (float) instance2.iconSize;
            float scaledHeight = (float) (height * 1.4);
            float scale = iconSize / scaledHeight;
            int width = (int) (instance2.iconPadding / scale);
            x_2 loader = x_2.d();
            D_2 request = new D_2(loader, uri);
            B_2 builder = request.a;
            // Width and height are checked for sign before either is stored, and the pair 0 by 0
            // is rejected by the last else.
            if (width < 0) {
                throw new IllegalArgumentException("Width must be positive number or 0.");
            } else if (height < 0) {
                throw new IllegalArgumentException("Height must be positive number or 0.");
            } else if (height != 0 || width != 0) {
                // Since d is set true here, centerCrop is true below, and because at least one
                // dimension is nonzero the centerCrop check passes.
                builder.b = width;
                builder.c = height;
                builder.d = true;
                builder.e = 17;
                System.nanoTime();
                StringBuilder sb = I_2.a;
                // Runs only on the main thread; a rebind elsewhere with a picture bit set throws
                // IllegalStateException here.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    throw new IllegalStateException("Method call should happen from the main thread.");
                } else if (request.a.a == null) {
                    loader.a(imageView);
                    imageView.setImageDrawable((Drawable) null);
                    if (imageView.getDrawable() instanceof Animatable) {
                        ((Animatable) imageView.getDrawable()).start();
                    }
                } else {
                    D_2.b.getAndIncrement();
                    B_2 data = request.a;
                    boolean centerCrop = data.d;
                    if (!centerCrop || data.b != 0 || data.c != 0) {
                        if (data.f == 0) {
                            data.f = 2;
                        }
                        int targetWidth = data.b;
                        int targetHeight = data.c;
                        boolean cropFlag = data.d;
                        int gravity = data.e;
                        int priority = data.f;
                        Uri dataUri = data.a;
                        C_2 requestData = new C_2(dataUri, targetWidth, targetHeight, cropFlag, gravity, priority);
                        StringBuilder keyBuilder = I_2.a;
                        // Key example for URI text U with width and height 100: U, newline, then
                        // "resize:100x100" and a newline when requestData.a() is true, then
                        // "centerCrop:17" and a newline; a null URI writes 0 in place of U.
                        if (dataUri != null) {
                            String uriString = dataUri.toString();
                            keyBuilder.ensureCapacity(uriString.length() + 50);
                            keyBuilder.append(uriString);
                        } else {
                            keyBuilder.ensureCapacity(50);
                            keyBuilder.append(0);
                        }
                        keyBuilder.append('\n');
                        if (requestData.a()) {
                            keyBuilder.append("resize:");
                            keyBuilder.append(targetWidth);
                            keyBuilder.append('x');
                            keyBuilder.append(targetHeight);
                            keyBuilder.append('\n');
                        }
                        if (centerCrop) {
                            keyBuilder.append("centerCrop:");
                            keyBuilder.append(gravity);
                            keyBuilder.append('\n');
                        }
                        String cacheKey = keyBuilder.toString();
                        // The shared builder I_2.a is emptied after use so the next key starts
                        // blank.
                        keyBuilder.setLength(0);
                        o cached = (o) ((n_2) loader.d.e).get(cacheKey);
                        Bitmap bitmap = cached != null ? cached.a : null;
                        F stats = loader.e;
                        // Sends message 0 on a cache hit and 1 on a miss to the handler at
                        // stats.b.
                        stats.b.sendEmptyMessage(bitmap != null ? 0 : 1);
                        // On a hit, any running animation of the previous drawable is stopped and
                        // the image is set at once to a y_2 built from the cached bitmap and that
                        // drawable; on a miss the image is cleared and an m_2 carrying the key
                        // goes to loader.c.
                        if (bitmap != null) {
                            loader.a(imageView);
                            Drawable drawable = imageView.getDrawable();
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).stop();
                            }
                            Context context2 = loader.b;
                            imageView.setImageDrawable(new y_2(context2, bitmap, drawable, 1, false));
                        } else {
                            imageView.setImageDrawable((Drawable) null);
                            if (imageView.getDrawable() instanceof Animatable) {
                                ((Animatable) imageView.getDrawable()).start();
                            }
                            loader.c(new m_2(loader, imageView, requestData, 0, cacheKey, false));
                        }
                    } else {
                        throw new IllegalStateException("Center crop requires calling resize with positive width and height.");
                    }
                }
            } else {
                throw new IllegalArgumentException("At least one dimension has to be positive number.");
            }
        }
        if ((dirtyFlags & 36) != 0) {
            ImageView bannerView = this.banner;
            // Zero means neither the requested nor the default index had an entry, so the banner
            // is cleared.
            if (bannerRes != 0) {
                bannerView.setImageResource(bannerRes);
            } else {
                bannerView.setImageDrawable((Drawable) null);
            }
        }
    }

    @Override
    public final void onClick(int i, View view) {
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 matches every mask in executeBindings, so the next pass redoes all work.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public final void setPlaceholderSize(Float size) {
        this.placeholderSize = size;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Maps variable ids 60, 57, 61, 29 and 59 to the five setters and returns false for any
        // other id.
        if (60 == i) {
            setPictureUrl((String) obj);
        } else if (57 == i) {
            setChecked((Boolean) obj);
        } else if (61 == i) {
            setPosition((Integer) obj);
        } else if (29 == i) {
            setClickListener((View.OnClickListener) obj);
        } else if (59 != i) {
            return false;
        } else {
            setPlaceholderSize((Float) obj);
        }
        return true;
    }

    @Override
    public final void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public final void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
}
