// Stand-in for protobuf's Schema; the writer is the CodedOutputStreamWriter role of app.bridge.MultiAdapter.
package com.google.protobuf;

import app.bridge.MultiAdapter;
import java.io.IOException;

public interface Schema {
    void writeTo(MessageLite message, MultiAdapter writer) throws IOException;
}
