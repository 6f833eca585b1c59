/* Stand-in for the image cropper library, which is not served (see README): the guideline setting only. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
