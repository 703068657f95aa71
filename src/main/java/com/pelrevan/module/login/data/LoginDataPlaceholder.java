/*
 * Holds no code and declares no members.
 */
package com.pelrevan.module.login.data;

class LoginDataPlaceholder {}
