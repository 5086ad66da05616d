// Stand-in for protobuf's com.google.protobuf.NewInstanceSchemaLite (NewInstanceSchemas only
// creates it).
package com.google.protobuf;

final class NewInstanceSchemaLite implements NewInstanceSchema {
}
