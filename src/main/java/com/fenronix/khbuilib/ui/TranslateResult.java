/*
 * The fields have getters but no setters, so values arrive only through a reflective parser such
 * as Gson. A reader reaches each text by walking getmResult, getPayload1, getoReplyTrans and
 * getTranslations in turn.
 */
package com.fenronix.khbuilib.ui;

import java.util.List;

/** The translation service's answer as the remote-controlled room reads it (subtitles). */
public class TranslateResult {
    /**
     * This is null when the answer lacked the field, and each nested getter can return null the
     * same way, so readers check every level.
     */
    private Result mResult;

    public Result getmResult() { return mResult; }

    public static class Result {
        private String code;
        private String srcText;
        private Payload payload1;

        public String getCode() { return code; }
        public String getSrcText() { return srcText; }
        public Payload getPayload1() { return payload1; }
    }

    public static class Payload {
        private String oReplyNickName;
        private Trans oReplyTrans;

        public String getoReplyNickName() { return oReplyNickName; }
        public Trans getoReplyTrans() { return oReplyTrans; }
    }

    public static class Trans {
        private List<Text> translations;

        public List<Text> getTranslations() { return translations; }
    }

    public static class Text {
        private String text;

        public String getText() { return text; }
    }
}
