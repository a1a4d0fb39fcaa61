package com.fennetor.protocol;

/**
 * Only held by CsTopicResponse; the app reads none of its fields, so none are declared.
 */
public class CsActivityTopic {
}
