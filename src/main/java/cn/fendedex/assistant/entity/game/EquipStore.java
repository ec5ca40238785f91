/*
 * Immutable storage location: id and name are fixed by the constructor and only read afterwards.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 装备储存位置
 */
public class EquipStore {

	private int id;
	private String name;

	public EquipStore(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
