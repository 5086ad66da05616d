// Stand-in for protobuf's com.google.protobuf.NewInstanceSchema (NewInstanceSchemas only holds it).
package com.google.protobuf;

public interface NewInstanceSchema {
}
