/*
 * count is stored separately from imageList, so keep both in step.
 */
package cn.fendedex.assistant.entity.image;

import java.util.List;

/**
 * 相册（一个图片目录）
 */
public class ImageBucket {

	public int count;
	public String bucketName;
	public List<ImageItem> imageList;
}
