/*
 * Serializable picture record with full and thumbnail paths and a mutable selection flag.
 */
package cn.fendedex.assistant.entity.image;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imagePath;
	public String thumbnailPath;
	public boolean isSelected;
}
