/*
 * A protobuf-micro message with one optional string in field 1. setValue and parsing both set the
 * presence flag, which decides whether getSerializedSize counts the field and whether writeTo
 * emits it. The computed size is cached for getCachedSize.
 */
package com.misaza.action.hammer.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class AltStringMessage extends MessageMicro
{
    /**
     * -1 means not computed yet; after getSerializedSize any size, including 0, is cached.
     */
    private int cachedSize = -1;
    private boolean hasValue;
    private String value = "";

    public int getCachedSize()
    {
        // The size is computed on first use, and setValue does not clear the cache, so call
        // getSerializedSize again after changing the value.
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
        // An unset field adds nothing. For example, "abc" costs 1 tag byte + 1 length byte + 3
        // bytes = 5, and an explicitly set empty string costs 2.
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

    public AltStringMessage setValue(String value)
    {
        // Any call marks the field present, even with an empty string.
        this.hasValue = true;
        this.value = value;
        return this;
    }

    public AltStringMessage mergeFromInput(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                case 10:
                    setValue(input.readString());
                    break;
                default:
                    // Any other field is skipped, and a false result from the skip ends parsing.
                    if (!parseUnknownField(input, tag))
                        return this;
                    break;
            }
        }
    }
}
