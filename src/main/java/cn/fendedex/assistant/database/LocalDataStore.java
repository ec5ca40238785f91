package cn.fendedex.assistant.database;

public class LocalDataStore {
}
