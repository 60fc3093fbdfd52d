package com.evsanix.netprovider;

public final class EmptyHolder {
}
