package cn.garvanor.express.user.base;

public final class R {
}
