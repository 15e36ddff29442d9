package com.talreren.utility;

import com.talreren.core.basic_structures.ImageSourceAdapter;

/**
 * An image source that produces its images itself (in its native source) instead of being handed
 * them through addImageToBuffer.
 */
public abstract class ProactiveImageSourceAdapter extends ImageSourceAdapter {
}
