package com.amazonaws.s3transferutility;

/**
 * Transfer helper of S3Oss. S3Oss only creates it; its downloads and deletes do no transfer yet,
 * so it holds nothing.
 */
public class S3Util {
}
