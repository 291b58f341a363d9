/*
 * A protobuf-micro message holding one optional string in field 1. Presence is tracked apart from
 * the value: it is set by setValue or by parsing, and only then do getSerializedSize and writeTo
 * include the field. The last computed size is kept for getCachedSize.
 */
package com.misaza.action.hammer.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class StringMessage extends MessageMicro
{
    /**
     * Starts at -1 to mean not yet computed; once computed, even a size of 0 is kept.
     */
    private int cachedSize = -1;
    private boolean hasValue;
    private String value = "";

    public int getCachedSize()
    {
        // Computed lazily, but setValue leaves the cached number in place, so recompute with
        // getSerializedSize after any change.
        if (this.cachedSize < 0)
            getSerializedSize();
        return this.cachedSize;
    }

    public String getValue()
    {
        return this.value;
    }

    public boolean hasValue()
    {
        return this.hasValue;
    }

    public int getSerializedSize()
    {
        int i = 0;
        // Without a value the size is 0. For example, "hi" costs 1 tag byte + 1 length byte + 2
        // bytes = 4, and a set empty string still costs 2.
        if (hasValue())
            i = CodedOutputStreamMicro.computeStringSize(1, getValue());
        this.cachedSize = i;
        return i;
    }

    public MessageMicro mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return mergeFromInput(input);
    }

    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        if (hasValue())
            output.writeString(1, getValue());
    }

    public StringMessage setValue(String value)
    {
        // Presence is set even for an empty string, so the field will be written.
        this.hasValue = true;
        this.value = value;
        return this;
    }

    public StringMessage mergeFromInput(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // A tag of 0 signals the end of input and stops parsing.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // Tag 10 encodes field number 1 with the length-delimited wire type 2: (1 << 3) |
                // 2.
                case 10:
                    setValue(input.readString());
                    break;
                default:
                    // Unknown fields are skipped; when the skip returns false, parsing stops.
                    if (!parseUnknownField(input, tag))
                        return this;
                    break;
            }
        }
    }
}
