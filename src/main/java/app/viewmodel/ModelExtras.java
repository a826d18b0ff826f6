package app.viewmodel;

public class ModelExtras {
}
